/*
 * Process-wide singleton cache for the logged-in user, start-up content (column ads, news list,
 * version info, a background image request) and the friend list. Each getter returns its field,
 * and when that field is null it rebuilds it from JSON strings kept in Arad.preferences: the user
 * from "save.login", the friends from "save.friend", and every start-up field at once from
 * "save.start" through initDataFromLocal. Setters let callers replace cached values after a fresh
 * load, and nothing here writes back to preferences. Only getInstance is synchronized, so the
 * other getters and setters share these fields without locking.
 */
package com.jn.traffic;

import com.norrolio.arad.Arad;
import com.norrolio.arad.utils.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.jn.traffic.bean.AdImages;
import com.jn.traffic.bean.Friend;
import com.jn.traffic.bean.User;
import com.jn.traffic.bean.VersionInfo;
import com.jn.traffic.bean.Zixun;
import com.jn.traffic.common.Constant;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.List;

public class AppHolder {

    /**
     * Created lazily by getInstance, and setInstance can replace it.
     */
    private static AppHolder instance;

    private AppHolder() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls just
     * return the stored one.
     */
    public static synchronized AppHolder getInstance() {
        if (instance == null) {
            instance = new AppHolder();
        }
        return instance;
    }

    private User user;

    /**
     * Returns the cached user, and when the field is still null and the "save.islogin" flag is
     * true, rebuilds it from the JSON in "save.login". If the flag is false, or parsing throws
     * IOException (which only prints the stack trace), null comes back and the next call tries
     * again.
     */
    public User getUser() {
        boolean isLogin = Arad.preferences.getBoolean("save.islogin");
        //如果在内存中中没有取到，同时sp中也保存着，那么直接再从sp中读取一下
        if (user == null && isLogin) {
            try {
                // findValue returns the first field named "data" at any depth of the tree, not
                // only at the top level.
                JsonNode rootNode = JsonUtil.json2node(Arad.preferences.getString("save.login"));
                // This local variable shadows the field and reaches it through setUser on the
                // singleton, so the return below sees it when this method runs on that same
                // instance.
                User user = JsonUtil.node2pojo(rootNode.findValue("data"), User.class);
                AppHolder.getInstance().setUser(user);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Each cached field below stays null until a setter or initDataFromLocal fills it, and a null
     * field makes its getter reload everything from "save.start".
     */
    private List<AdImages> homeAds;
    private List<AdImages> wwlyAds;
    private List<AdImages> wmcxAds;
    private List<AdImages> lyzxAds;
    private List<AdImages> sgclAds;
    private List<AdImages> wfcxAds;
    private List<AdImages> ttglAds;
    private List<Zixun> homeZixunList;
    private RequestCreator yaoyiyaoBgRequestCreator;

    /**
     * Loaded separately from "save.friend" by getFriendsList, not by initDataFromLocal.
     */
    private List<Friend> friendsList;

    private VersionInfo versionInfo;

    /**
     * A null field triggers a full reload, so after a failed parse every call to this getter or
     * any sibling getter parses the stored JSON again.
     */
    public List<AdImages> getHomeAds() {
        if (homeAds == null) {
            initDataFromLocal();
        }
        return homeAds;
    }

    public void setHomeAds(List<AdImages> homeAds) {
        this.homeAds = homeAds;
    }

    /**
     * Replaces the singleton without synchronization and bypasses the lazy creation in
     * getInstance.
     */
    public static void setInstance(AppHolder instance) {
        AppHolder.instance = instance;
    }

    public List<AdImages> getWwlyAds() {
        if (wwlyAds == null) {
            initDataFromLocal();
        }
        return wwlyAds;
    }

    public void setWwlyAds(List<AdImages> wwlyAds) {
        this.wwlyAds = wwlyAds;
    }

    public List<AdImages> getWmcxAds() {
        if (wmcxAds == null) {
            initDataFromLocal();
        }
        return wmcxAds;
    }

    public void setWmcxAds(List<AdImages> wmcxAds) {
        this.wmcxAds = wmcxAds;
    }

    public List<AdImages> getLyzxAds() {
        if (lyzxAds == null) {
            initDataFromLocal();
        }
        return lyzxAds;
    }

    public void setLyzxAds(List<AdImages> lyzxAds) {
        this.lyzxAds = lyzxAds;
    }

    public List<AdImages> getSgclAds() {
        if (sgclAds == null) {
            initDataFromLocal();
        }
        return sgclAds;
    }

    public void setSgclAds(List<AdImages> sgclAds) {
        this.sgclAds = sgclAds;
    }

    public List<AdImages> getWfcxAds() {
        if (wfcxAds == null) {
            initDataFromLocal();
        }
        return wfcxAds;
    }

    public void setWfcxAds(List<AdImages> wfcxAds) {
        this.wfcxAds = wfcxAds;
    }

    public List<Zixun> getHomeZixunList() {
        if (homeZixunList == null) {
            initDataFromLocal();
        }
        return homeZixunList;
    }

    public void setHomeZixunList(List<Zixun> homeZixunList) {
        this.homeZixunList = homeZixunList;
    }

    public List<AdImages> getTtglAds() {
        if (ttglAds == null) {
            initDataFromLocal();
        }
        return ttglAds;
    }

    public void setTtglAds(List<AdImages> ttglAds) {
        this.ttglAds = ttglAds;
    }

    public RequestCreator getYaoyiyaoBgRequestCreator() {
        if (yaoyiyaoBgRequestCreator == null) {
            initDataFromLocal();
        }
        return yaoyiyaoBgRequestCreator;
    }

    public void setYaoyiyaoBgRequestCreator(RequestCreator yaoyiyaoBgRequestCreator) {
        this.yaoyiyaoBgRequestCreator = yaoyiyaoBgRequestCreator;
    }

    public VersionInfo getVersionInfo() {
        if (versionInfo == null) {
            initDataFromLocal();
        }
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Parses the "save.start" JSON once and fills all ten start-up fields. A miss in any one
     * getter therefore also overwrites values that callers passed to the other setters earlier.
     * The values go to the singleton, which is not necessarily this object.
     */
    private void initDataFromLocal() {
        try {
            // Each findValue below takes the first match for its key anywhere in the tree.
            JsonNode rootNode = JsonUtil.json2node(Arad.preferences.getString("save.start"));

            //首页广告
            List<AdImages> homeAds = JsonUtil.node2pojoList(rootNode.findValue("carouselList"), AdImages.class);

            //各栏目广告
            List<AdImages> wwlyAds = JsonUtil.node2pojoList(rootNode.findValue("wwlyList"), AdImages.class);
            List<AdImages> wmcxAds = JsonUtil.node2pojoList(rootNode.findValue("wmcxList"), AdImages.class);
            List<AdImages> lyzxAds = JsonUtil.node2pojoList(rootNode.findValue("lyzxList"), AdImages.class);
            List<AdImages> sgclAds = JsonUtil.node2pojoList(rootNode.findValue("sgclList"), AdImages.class);
            List<AdImages> wfcxAds = JsonUtil.node2pojoList(rootNode.findValue("wfcxList"), AdImages.class);
            List<AdImages> ttglAds = JsonUtil.node2pojoList(rootNode.findValue("ttglList"), AdImages.class);

            //资讯
            List<Zixun> zixunList = JsonUtil.node2pojoList(rootNode.findValue("dataList"), Zixun.class);

            //版本信息
            VersionInfo versionInfo = JsonUtil.node2pojo(rootNode.findValue("versions"), VersionInfo.class);

            //摇一摇背景
            String yaoyiyaoBg = rootNode.findValue("yjImg").asText();
            // The stored path is appended to the server base (Constant._URL). Picasso's RequestCreator only
            // describes the request; nothing is fetched until it is used.
            AppHolder.getInstance().setYaoyiyaoBgRequestCreator(Arad.imageLoader.load(Constant._URL + yaoyiyaoBg));

            // Every setter runs after the last parse, so an IOException during parsing leaves all
            // the fields as they were.
            AppHolder.getInstance().setHomeAds(homeAds);
            AppHolder.getInstance().setWwlyAds(wwlyAds);
            AppHolder.getInstance().setWmcxAds(wmcxAds);
            AppHolder.getInstance().setLyzxAds(lyzxAds);
            AppHolder.getInstance().setSgclAds(sgclAds);
            AppHolder.getInstance().setWfcxAds(wfcxAds);
            AppHolder.getInstance().setTtglAds(ttglAds);
            AppHolder.getInstance().setVersionInfo(versionInfo);
            AppHolder.getInstance().setHomeZixunList(zixunList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the list from "save.friend". A null string returns null without caching, and a parse
     * failure prints the stack trace and leaves the field null, so both cases are retried on the
     * next call.
     */
    public List<Friend> getFriendsList() {
        if (friendsList == null) {
            try {
                String src = Arad.preferences.getString("save.friend");
                if(src == null){
                    return null;
                }
                JsonNode rootNode = JsonUtil.json2node(src);
                // Only the first "dataList" node, found at any depth, is mapped to Friend objects.
                friendsList = JsonUtil.node2pojoList(rootNode.findValue("dataList"), Friend.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return friendsList;
    }

    public void setFriendsList(List<Friend> friendsList) {
        this.friendsList = friendsList;
    }
}
