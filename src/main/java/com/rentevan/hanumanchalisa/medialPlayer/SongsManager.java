package com.rentevan.hanumanchalisa.medialPlayer;

/**
 * Created by the darshan screen with each new player; the aarti list itself is MyHelper.songNameList.
 */
public class SongsManager {
}
