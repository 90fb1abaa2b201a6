// Stand-in for Umeng's game analytics (com.umeng.analytics.game.UMGameAgent), which is not served here: each call
// is kept in MobclickAgent's log (tag UMGameAgent); nothing is sent.
package com.umeng.analytics.game;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    private static void record(String line) {
        MobclickAgent.record("UMGameAgent", line);
    }

    public static void pay(double money, double coin, int source) {
        record("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int count, double price, int source) {
        record("pay " + money + " " + item + " " + count + " " + price + " " + source);
    }

    public static void buy(String item, int count, double price) {
        record("buy " + item + " " + count + " " + price);
    }

    public static void use(String item, int count, double price) {
        record("use " + item + " " + count + " " + price);
    }

    public static void bonus(double coin, int source) {
        record("bonus " + coin + " " + source);
    }

    public static void bonus(String item, int count, double price, int source) {
        record("bonus " + item + " " + count + " " + price + " " + source);
    }

    public static void startLevel(String level) {
        record("startLevel " + level);
    }

    public static void finishLevel(String level) {
        record("finishLevel " + level);
    }

    public static void failLevel(String level) {
        record("failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel " + level);
    }
}
