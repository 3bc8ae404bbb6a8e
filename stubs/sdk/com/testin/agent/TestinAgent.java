// Stand-in for the Testin crash-report agent: reports nothing.
package com.testin.agent;

public class TestinAgent {

    public static void setUserInfo(String userInfo) {
    }
}
