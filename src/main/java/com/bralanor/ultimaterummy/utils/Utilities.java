/*
 * Saves countdown timers to local storage under one shared group so their remaining time can be
 * worked out later, and checks strings against a fixed character set. Each timer is saved as its
 * remaining time, plus a total time for the turn, waiting and declare timers, together with the
 * wall-clock time of the save. getCountdownTimeLeft then subtracts the elapsed milliseconds from
 * the saved remainder. Every save method clears that timer's keys instead of storing them when a
 * duration is 1000 or less.
 */
package com.bralanor.ultimaterummy.utils;

import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;

public class Utilities {
	public static void saveBonusTimer(long timeDuration) {
		// A remainder of 1000 or less removes any earlier save rather than storing it, so
		// getCountdownTimeLeft will not return that old remainder later.
		if(timeDuration <= 1000){
			clearBonusTimer();

		} else {
			LocalStorageUtility.storeLocally("miscellaneousGroup", "bonusTimeLeft", timeDuration);
			// The save timestamp is stored so that a later read can subtract the time that has
			// passed since.
			LocalStorageUtility.storeLocally("miscellaneousGroup", "bonusSaveTimeStamp", System.currentTimeMillis());
			
		}
	}

	public static void clearBonusTimer() {
		LocalStorageUtility.clearData("miscellaneousGroup", "bonusTimeLeft");
		LocalStorageUtility.clearData("miscellaneousGroup", "bonusSaveTimeStamp");
	}

	public static void savePlayerTurnTimer(long totalTime, long timeLeft) {
    	// If either value is 1000 or less, all three turn-timer keys are cleared, including one
    	// left by an earlier longer save.
    	if(totalTime <= 1000 || timeLeft <= 1000) {
    		clearPlayerTurnTimer();
    	} else {
        	LocalStorageUtility.storeLocally("miscellaneousGroup", "turnTimeLeft", timeLeft);
        	LocalStorageUtility.storeLocally("miscellaneousGroup", "turnTotalTime", totalTime);
        	LocalStorageUtility.storeLocally("miscellaneousGroup", "turnTimeStamp", System.currentTimeMillis());
    	}
	}

	public static void saveWaitingForPlayersTimer(long totalTime, long timeLeft) {
    	if(totalTime <= 1000 || timeLeft <= 1000) {
    		clearWaitingForPlayersTimer();
    	} else {
        	LocalStorageUtility.storeLocally("miscellaneousGroup", "waitingForPlayerTimeLeft", timeLeft);
        	LocalStorageUtility.storeLocally("miscellaneousGroup", "waitingForPlayerTotalTime", totalTime);
        	LocalStorageUtility.storeLocally("miscellaneousGroup", "waitingForPlayerTimeStamp", System.currentTimeMillis());
    	}
	}

	public static void clearWaitingForPlayersTimer() {
		LocalStorageUtility.clearData("miscellaneousGroup", "waitingForPlayerTimeLeft");
		LocalStorageUtility.clearData("miscellaneousGroup", "waitingForPlayerTotalTime");
		LocalStorageUtility.clearData("miscellaneousGroup", "waitingForPlayerTimeStamp");
}

	public static void saveDeclareTimer(long totalTime, long timeLeft) {
		if(totalTime <= 1000 || timeLeft <= 1000) {
    		clearDeclareTimer();
    	} else {
    		LocalStorageUtility.storeLocally("miscellaneousGroup", "declareTimeLeft", timeLeft);
        	LocalStorageUtility.storeLocally("miscellaneousGroup", "declareTotalTime", totalTime);
        	LocalStorageUtility.storeLocally("miscellaneousGroup", "declareTimeStamp", System.currentTimeMillis());
    	}
	}

	public static void clearDeclareTimer() {
		LocalStorageUtility.clearData("miscellaneousGroup", "declareTimeLeft");
		LocalStorageUtility.clearData("miscellaneousGroup", "declareTotalTime");
		LocalStorageUtility.clearData("miscellaneousGroup", "declareTimeStamp");
	}

	public static void clearPlayerTurnTimer() {
		LocalStorageUtility.clearData("miscellaneousGroup", "turnTimeLeft");
		LocalStorageUtility.clearData("miscellaneousGroup", "turnTotalTime");
		LocalStorageUtility.clearData("miscellaneousGroup", "turnTimeStamp");
	}

	/**
	 * Give it a matching pair of keys, for example "turnTimeLeft" and "turnTimeStamp". For
	 * instance, 30000 saved at time T and read at T+12000 gives 18000, while read at T+45000 it
	 * would give -15000 and is clamped to 0. A saved value of zero or less is returned as it is,
	 * and the timestamp is not read.
	 */
	public static long getCountdownTimeLeft(String itemName,String oldTimeStampName) {
		long savedTimeLeft = LocalStorageUtility.getLongValue("miscellaneousGroup", itemName);
    	if(savedTimeLeft > 0){
    		long oldTimeStamp = LocalStorageUtility.getLongValue("miscellaneousGroup", oldTimeStampName);
    		long currentTimeStamp = System.currentTimeMillis();
    		long difference = currentTimeStamp-oldTimeStamp;
    		savedTimeLeft -= difference;
    		if(savedTimeLeft < 0) {
    			savedTimeLeft = 0;
    		}
    		
    	}
    	return savedTimeLeft;
	}
	/**
     * This function checks whether the given string consists only of English letters, digits,
     * whitespace and the characters ( ) , _ . +
     * @param originalString : The original string should be set here
     * @return boolean  :   Possible values are true/false.
     */
    public static boolean isCompleteEnglish(String originalString){
		
        // The bracket class allows ( ) digits, ASCII letters, comma, underscore, period, plus and
        // whitespace. The trailing + requires at least one character, so an empty string returns
        // false.
        String sSpecialCases = "^["+"()0-9a-zA-Z,_.+\\s"+"]+$";
        // String.matches must match the whole string, and a null argument throws
        // NullPointerException.
        if(originalString.matches(sSpecialCases) ){
            return true;
        }else {
            return false;
        }
    }
}
