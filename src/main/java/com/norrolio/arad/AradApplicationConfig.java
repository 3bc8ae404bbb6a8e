/*
 * Holds framework settings as public mutable fields. The constructor sets the defaults: database
 * name "arad.db", image cache folder "aradCache", an HttpConfig built from "status" and "200", and
 * DEBUG turned on. Callers may overwrite any field after construction.
 */
package com.norrolio.arad;

import com.norrolio.arad.http.HttpConfig;

import net.tsz.afinal.FinalDb;

public class AradApplicationConfig {

    public String preferencesName = "arad_preference";

    public FinalDb.DaoConfig daoConfig=new FinalDb.DaoConfig();

    /**
     * imageLoder配置
     */
    public String imageCacheFolder;

    /**
     * http配置
     */
    public HttpConfig httpConfig;

    public Boolean DEBUG;

    public AradApplicationConfig() {
        daoConfig.setDbName("arad.db");

        imageCacheFolder = "aradCache";

        httpConfig = new HttpConfig("status","200");

        DEBUG = true;
    }
}
