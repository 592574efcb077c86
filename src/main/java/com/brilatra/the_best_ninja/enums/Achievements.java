/*
 * Each achievement constant carries a string code, set by the constructor and returned by code().
 */
package com.brilatra.the_best_ninja.enums;

public enum Achievements {

    NOVICE("YOUR_NOVICE_ACHIEVEMENT_ID"),
    APPRENTICE("YOUR_APPRENTICE_ACHIEVEMENT_ID"),
    MASTER("YOUR_MASTER_ACHIEVEMENT_ID"),
    EXPERT("YOUR_EXPERT_ACHIEVEMENT_ID"),
    GOD("YOUR_GOD_ACHIEVEMENT_ID");

    private String code = null;

    Achievements(String s) {
        code = s;
    }

    public String code() {
        return code;
    }

}
