// Stand-in for afinal's net.tsz.afinal.FinalDb: only the DaoConfig that AradApplicationConfig builds.
package net.tsz.afinal;

public class FinalDb {

    public static class DaoConfig {

        private String dbName;

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }
    }
}
