/*
 * Keeps one shared object holding the current game session state: user info, the current map and
 * section, the last sound and music levels, the hero, a pause flag and a random pick used
 * elsewhere. Callers reach it through getIntance and read or change its fields with the plain
 * getters and setters, so every caller sees the same values. setCurMapIndex also writes
 * randomIndex, so the order of calls to it and to pickRandomIndex decides which value randomIndex
 * holds.
 */
package org.evdevel.mecha.utils;

import java.util.Random;

import org.evdevel.mecha.entity2.Hero;
import org.evdevel.mecha.entity2.UserInfo;

public class Singleton {

    /**
     * Built when the class loads, so all callers share this one instance.
     */
    private static  final Singleton singleton = new Singleton();
    private UserInfo userInfo;
    private int curMapIndex; //当前关卡
    private int curSectionIndex; //当前章节
    private float lastSound;
    private float lastMusic;
    private String UID;
    private Hero hero;
    private boolean pause;

    /**
     * Public and written from two places, pickRandomIndex and setCurMapIndex, so it holds
     * whichever of those ran last.
     */
    public int randomIndex;
    private int remain_times;

    /**
     * Public flag read and set directly; it starts false.
     */
    public boolean ismusic =false;

    private Singleton(){

    }
    public static Singleton getIntance(){
        // Returns the instance created at class load.
        return singleton == null ? new Singleton():singleton;
    }

    public int getCurMapIndex() {
        return curMapIndex;
    }

    public int getCurSectionIndex() {
        return curSectionIndex;
    }

    public Hero getHero() {
        return hero;
    }

    public float getLastMusic() {
        return lastMusic;
    }

    public float getLastSound() {
        return lastSound;
    }

    /**
     * Makes a new Random on each call; nextInt(6) gives a value from 0 to 5 inclusive.
     */
    public void pickRandomIndex(){
        Random random = new Random();
        randomIndex =  random.nextInt(6);
    }

    public int getRemain_times() {
        return remain_times;
    }

    public String getUID() {
        return UID;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isPause() {
        return pause;
    }

    public void setCurMapIndex(int curMapIndex) {
        this.curMapIndex = curMapIndex;
        // Overwrites randomIndex, so it holds the map index until pickRandomIndex draws again.
        randomIndex = curMapIndex;
    }

    public void setCurSectionIndex(int curSectionIndex) {
        this.curSectionIndex = curSectionIndex;
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLastMusic(float lastMusic) {
        this.lastMusic = lastMusic;
    }

    public void setLastSound(float lastSound) {
        this.lastSound = lastSound;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setRemain_times(int remain_times) {
        this.remain_times = remain_times;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
