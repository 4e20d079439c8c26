/*
 * Holds a fixed set of named string constants in one interface, so other code can refer to each
 * value by its field name. Every value comes from a StringDecoder.lookup call rather than a
 * literal, so none is a compile-time constant. Callers therefore read each field at run time
 * instead of having it inlined, and the first such read initializes the interface, running every
 * lookup in declaration order.
 */
package com.xm.ark.privacyAgreement.bean;

import com.calvevan.app.StringDecoder;

/**
 * 隐私种群
 */
public interface PrivacyCategory {
    /**
     * Interface fields are implicitly public, static and final, so each is assigned exactly once,
     * during interface initialization, and cannot be reassigned by callers.
     */
    String STEP  = StringDecoder.lookup("");
    String IDIOM  = StringDecoder.lookup("");
    String ANSWER  = StringDecoder.lookup("");
    String SPELLING  = StringDecoder.lookup("");
    String CHARACTER  = StringDecoder.lookup("");
    String WORD  = StringDecoder.lookup("");
    String EC  = StringDecoder.lookup("");
    String SYNTHETIC  = StringDecoder.lookup("");
    String LINK  = StringDecoder.lookup("");
    String CLEAN_GAME  = StringDecoder.lookup("");
    String SIMULATION  = StringDecoder.lookup("");
    String BUSINESS  = StringDecoder.lookup("");
    String TOWER_DEFENSE  = StringDecoder.lookup("");
    String SONG  = StringDecoder.lookup("");
    String XIUXIAN  = StringDecoder.lookup("");
    String ROLE_PLAY  = StringDecoder.lookup("");
    String CLEAN  = StringDecoder.lookup("");
    String CALLSHOW  = StringDecoder.lookup("");
    String LAIDIANSHAN  = StringDecoder.lookup("");
    String WIFI  = StringDecoder.lookup("");
    String CHARGE  = StringDecoder.lookup("");
    String BATTERY  = StringDecoder.lookup("");
    String BROWSER  = StringDecoder.lookup("");
    String INPUT  = StringDecoder.lookup("");
    String WEATHER  = StringDecoder.lookup("");
    String CALENDAR  = StringDecoder.lookup("");
    String TRAFFIC  = StringDecoder.lookup("");
    String BILL  = StringDecoder.lookup("");
    String RING  = StringDecoder.lookup("");
    String WALLPAPER  = StringDecoder.lookup("");
    String KOI  = StringDecoder.lookup("");
    String CAMERA  = StringDecoder.lookup("");
    String VIDEO_EDITOR  = StringDecoder.lookup("");
    String CAR  = StringDecoder.lookup("");
    String SHORT_VIDEO  = StringDecoder.lookup("");
    String MAP  = StringDecoder.lookup("");
    String SLOT  = StringDecoder.lookup("");
    String OTHER  = StringDecoder.lookup("");
    String GAME_2048  = StringDecoder.lookup("");
    String PLINKO = StringDecoder.lookup("");
    String TEST  = StringDecoder.lookup("");
    String PLACE  = StringDecoder.lookup("");
    String CULTIVATE  = StringDecoder.lookup("");
    String FIND  = StringDecoder.lookup("");
    String BIG_WORD  = StringDecoder.lookup("");
    String MAGNIFIER  = StringDecoder.lookup("");
    String LIGHT_HEALTHY  = StringDecoder.lookup("");
    String ROGUELIKE  = StringDecoder.lookup("");
    String EMULATOR  = StringDecoder.lookup("");
    String NOVEL  = StringDecoder.lookup("");
    String FILE_MANAGER  = StringDecoder.lookup("");
    String VOICE_LIVE  = StringDecoder.lookup("");
    String ATTENDANCE  = StringDecoder.lookup("");
    String MENSTRUATION  = StringDecoder.lookup("");
    String SCAN  = StringDecoder.lookup("");
    String WIDGET  = StringDecoder.lookup("");
    /**
     * This is the last of the 57 lookups run when the interface initializes. If any lookup throws,
     * initialization fails, and under the language's rules later accesses to any of these fields
     * raise NoClassDefFoundError for the rest of the run.
     */
    String SHORT_DRAMA  = StringDecoder.lookup("");
}
