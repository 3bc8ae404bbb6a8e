/*
 * Mutable holder for one post with its author, text, counters, flags and images. It implements
 * Serializable so a whole Huati, image list included, can travel in an Intent or Bundle. The
 * setters store values as given, with no checks.
 */
package com.jn.traffic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Writing this out with Java serialization needs every field to be serializable. Image is, but the
 * List object stored in imgList must be a serializable implementation too, or writing fails.
 */
public class Huati implements Serializable {

	private String id;
	private String userId;
	private String icon;
	private String nickname;
	private String sex;
	private String address;
	private String createtime;
	private String detail;
	/**
	 * The int fields here and below read 0 until set, while the String fields read null. A 0
	 * therefore cannot tell an unset counter from a real zero.
	 */
	private int comment;
	private int collect;
	private int stick;
	private String adopted;
	private String vote;
	/**
	 * isCollect is a String, not a boolean, so callers compare its text instead of testing it
	 * directly, and it may be null.
	 */
	private String isCollect;
	private int accept;
	private int disaccept;
	/**
	 * Stored by reference without copying, so the list given to setImgList is the same one
	 * getImgList returns.
	 */
	private List<Image> imgList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	public int getStick() {
		return stick;
	}

	public void setStick(int stick) {
		this.stick = stick;
	}

	public String getAdopted() {
		return adopted;
	}

	public void setAdopted(String adopted) {
		this.adopted = adopted;
	}

	public String getVote() {
		return vote;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public int getAccept() {
		return accept;
	}

	public void setAccept(int accept) {
		this.accept = accept;
	}

	public int getDisaccept() {
		return disaccept;
	}

	public void setDisaccept(int disaccept) {
		this.disaccept = disaccept;
	}

	public List<Image> getImgList() {
		return imgList;
	}

	public void setImgList(List<Image> imgList) {
		this.imgList = imgList;
	}

}
