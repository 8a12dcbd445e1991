/*
 * Carries a set of feature switches, counts, amounts, times and two strings as one message on top
 * of AbstractMessage, and converts them to and from the framework JSONObject. On the sending side,
 * the values are set through the long constructor or the setters, and then toJSON is called.
 * toJSON starts from the superclass object and adds one entry per field under a key spelled
 * exactly like the field. On the receiving side, an instance from the no-argument constructor
 * calls fromJSON with the text. fromJSON lets the superclass read its own part first and then
 * reads every field back under the same keys. The key strings and value types in toJSON and
 * fromJSON form one contract, so any change must be made in both, in the constructor and in
 * toString.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * A mutable holder: any field can be replaced through its setter at any time. Neither the
 * constructors nor the setters check ranges, so negative counts, zero amounts or null strings pass
 * through unchanged into toString and toJSON.
 */
public class ABFeatures extends AbstractMessage {

    /**
     * Until a constructor argument, a setter or fromJSON sets them, boolean fields default to
     * false, int and long fields to 0, and the two String fields to null. The no-argument
     * constructor leaves all of them at these defaults.
     */
    private boolean showHelpPopup;
    private boolean isToggleOption;
    /**
     * An int on both sides of the wire: toJSON puts it as an int and fromJSON reads it back with
     * getInt, so a value chosen by a sender has to fit that type.
     */
    private int defaultOption;
    private boolean isTournament;
    private boolean nlVariableBoot;
    private boolean isBigStoreButton;
    private boolean isFormatedValue;
    private boolean isMergeStake;
    private boolean isExtreamStake;
    /**
     * Both popup settings here are plain ints, independent of the boolean isExtreamStake above. No
     * code in this class keeps them consistent with each other.
     */
    private int extreamStakePopup;
    private int rummyNUJPopup;
    private boolean saleAnimation;
    /**
     * One of the only two String fields. It may hold null, and toString then prints the text null
     * in its place.
     */
    private String feedBackURL;
    private boolean trnAnimation;
    /**
     * Long fields such as this one are put as longs and read back with getLong, so they keep their
     * 64-bit range through this class.
     */
    private long salePrize;
    private boolean vipdeal;
    /**
     * Kept as raw longs. This class converts no units and makes no comparison with a clock or with
     * each other, so how duration and end time relate is left to whoever reads them.
     */
    private long vipDuration;
    private long vipDealEndTime;
    private long adsBonusAmt;
    private int bootoutPopupType;
    private boolean showGoldChip;
    private boolean showForceToken;
    private int loobyAdsDisplay;
    private int playerType;
    private int videoAdsButton;
    private boolean isQuizEnable;
    private boolean isInviteFeatureEnable;
    private int maxNewRateFeedback;
    private boolean newRates;
    /**
     * The second String field, treated like feedBackURL: stored by reference, put into the JSON as
     * given and read back with getString.
     */
    private String storeDealLayout;
    private boolean isBRBootSelector;
    private boolean maxBetsEnabled;
    private int nlgCountThreshold;
    /**
     * Both thresholds are stored as longs with no check against each other or against any current
     * value; they are only carried.
     */
    private long firstPaymentThresholdTime;
    private long totalPurchaseThreshold;
    private boolean loyaltyEnable;
    private boolean dealsRummyEnable;
    private boolean knockoutEnable;
    private boolean forceTokenNUJ;
    private boolean forceTokenSale;
    private boolean avatarEnable;
    private boolean blogsEnable;
    /**
     * A plain int count with no lower bound, so zero or a negative value is stored and sent as is.
     */
    private int forceTokenCnt;
    private boolean askToShareLoc;
    private boolean emoticonEnable;
    private boolean isMultiTableEnable;
    private boolean forceShowEnable;
    private boolean forceShowPopUp;
    private boolean isHSPopupEnable;
    private boolean isHSBonusEnable;
    private boolean sellerChipsEnable;
    private int rummyHSBonusPopUp;
    private boolean bankChipAddChips;
    private boolean bankChipsDisable;
    /**
     * The auto-raise fields go through the constructor, toString, toJSON and fromJSON like every
     * other field. A new field needs the same four places plus a getter and setter, or it silently
     * stays at its default on the receiving side.
     */
    private boolean autoRaiseEnabled;
    private int autoRaiseMaxSteps;
    private int autoRaiseDialogCount;
    private long autoRaiseDialogCloseTime;
    private long autoRaiseSpeechBubbleCloseTime;

    /**
     * Passes the same first superclass argument as the full constructor and zero for the two ids.
     * Every field stays at its default, which suits fromJSON, since fromJSON overwrites each field
     * of this class from the text.
     */
    public ABFeatures() {
        // The first argument must stay equal to the one the full constructor passes, so both forms
        // of the message are built the same way by AbstractMessage.
        super(2097283, 0L, 0L);
    }

    /**
     * Arguments are positional, and many neighbours share a type, such as long runs of booleans.
     * Swapping two of them still compiles and stores each value in the other's field. The
     * parameter order follows the field declaration order, which is the easiest way to check a
     * call.
     */
    public ABFeatures(long receiverID, long playerID, boolean showHelpPopup,
                         boolean isToggleOption, int defaultOption,             
                         boolean isTournament, boolean nlVariableBoot,
                         boolean isBigStoreButton, boolean isFormatedValue,
                         boolean isMergeStake, boolean isExtreamStake,
                         int extreamStakePopup, int rummyNUJPopup,
                         boolean saleAnimation, String feedBackURL,
                         boolean trnAnimation, long salePrize,
                         boolean vipdeal, long vipDuration,
                         long vipDealEndTime, long adsBonusAmt,
                         int bootoutPopupType, boolean showGoldChip,
                         boolean showForceToken, int loobyAdsDisplay,
                         int playerType, int videoAdsButton, boolean isQuizEnable,
                         boolean isInviteFeatureEnable, int maxNewRateFeedback,
                         boolean newRates, String storeDealLayout, 
                         boolean isBRBootSelector, boolean maxBetsEnabled,
                         int nlgCountThreshold, long firstPaymentThresholdTime,
                         long totalPurchaseThreshold, boolean loyaltyEnable,
                         boolean dealsRummyEnable, boolean knockoutEnable,
                         boolean forceTokenNUJ, boolean forceTokenSale,
                         boolean avatarEnable, boolean blogsEnable,
                         int forceTokenCnt, boolean askToShareLoc,
                         boolean emoticonEnable, boolean isMultiTableEnable,
                         boolean forceShowEnable, boolean forceShowPopUp,
                         boolean isHSPopupEnable, boolean isHSBonusEnable,
                         boolean sellerChipsEnable, int rummyHSBonusPopUp,
                         boolean bankChipAddChips, boolean bankChipsDisable,
                         boolean autoRaiseEnabled, int autoRaiseMaxSteps,
                         int autoRaiseDialogCount, long autoRaiseDialogCloseTime,
                         long autoRaiseSpeechBubbleCloseTime) {
        // receiverID and playerID go only to AbstractMessage; this class keeps no copy of them,
        // and its own toString does not show them.
        super(2097283, receiverID, playerID);
        // Each parameter is copied straight into the field of the same name, with no validation.
        // Every field declared above gets exactly one value in this block, so a field left out
        // would arrive as its default.
        this.showHelpPopup = showHelpPopup;
        this.isToggleOption = isToggleOption;
        this.defaultOption = defaultOption;
        this.isTournament = isTournament;
        this.nlVariableBoot = nlVariableBoot;
        this.isBigStoreButton = isBigStoreButton;
        this.isFormatedValue = isFormatedValue;
        this.isMergeStake = isMergeStake;
        this.isExtreamStake = isExtreamStake;
        this.extreamStakePopup = extreamStakePopup;
        this.rummyNUJPopup = rummyNUJPopup;
        this.saleAnimation = saleAnimation;
        this.feedBackURL = feedBackURL;
        this.trnAnimation = trnAnimation;
        this.salePrize = salePrize;
        this.vipdeal = vipdeal;
        this.vipDuration = vipDuration;
        this.vipDealEndTime = vipDealEndTime;
        this.adsBonusAmt = adsBonusAmt;
        this.bootoutPopupType = bootoutPopupType;
        this.showGoldChip = showGoldChip;
        this.showForceToken = showForceToken;
        this.loobyAdsDisplay = loobyAdsDisplay;
        this.playerType = playerType;
        this.videoAdsButton = videoAdsButton;
        this.isQuizEnable = isQuizEnable;
        this.isInviteFeatureEnable = isInviteFeatureEnable;
        this.maxNewRateFeedback = maxNewRateFeedback;
        this.newRates = newRates;
        this.storeDealLayout = storeDealLayout;
        this.isBRBootSelector = isBRBootSelector;
        this.maxBetsEnabled = maxBetsEnabled;
        this.nlgCountThreshold = nlgCountThreshold;
        this.firstPaymentThresholdTime = firstPaymentThresholdTime;
        this.totalPurchaseThreshold = totalPurchaseThreshold;
        this.loyaltyEnable = loyaltyEnable;
        this.dealsRummyEnable = dealsRummyEnable;
        this.knockoutEnable = knockoutEnable;
        this.forceTokenNUJ = forceTokenNUJ;
        this.forceTokenSale = forceTokenSale;
        this.avatarEnable = avatarEnable;
        this.blogsEnable = blogsEnable;
        this.forceTokenCnt = forceTokenCnt;
        this.askToShareLoc = askToShareLoc;
        this.emoticonEnable = emoticonEnable;
        this.isMultiTableEnable = isMultiTableEnable;
        this.forceShowEnable = forceShowEnable;
        this.forceShowPopUp = forceShowPopUp;
        this.isHSPopupEnable = isHSPopupEnable;
        this.isHSBonusEnable = isHSBonusEnable;
        this.sellerChipsEnable = sellerChipsEnable;
        this.rummyHSBonusPopUp = rummyHSBonusPopUp;
        this.bankChipAddChips = bankChipAddChips;
        this.bankChipsDisable = bankChipsDisable;
        this.autoRaiseEnabled  =autoRaiseEnabled;
        this.autoRaiseMaxSteps  =autoRaiseMaxSteps;
        this.autoRaiseDialogCount  =autoRaiseDialogCount;
        this.autoRaiseDialogCloseTime  =autoRaiseDialogCloseTime;
        this.autoRaiseSpeechBubbleCloseTime  =autoRaiseSpeechBubbleCloseTime;
    }

    /**
     * Accessors are plain reads and writes with no side effects. A setter sends or serializes
     * nothing, so a change reaches the JSON only when toJSON is called after it.
     */
    public boolean isShowHelpPopup() {
        return showHelpPopup;
    }

    public void setShowHelpPopup(boolean showHelpPopup) {
        this.showHelpPopup = showHelpPopup;
    }

    /**
     * For boolean fields whose names already start with is, the getter and setter add another
     * prefix, giving names such as isIsToggleOption and setIsToggleOption. Callers must use these
     * names as they stand.
     */
    public boolean isIsToggleOption() {
        return isToggleOption;
    }

    public void setIsToggleOption(boolean isToggleOption) {
        this.isToggleOption = isToggleOption;
    }

    /**
     * Returns the stored int unchanged; no mapping from this number to named options exists in
     * this class.
     */
    public int getDefaultOption() {
        return defaultOption;
    }

    public void setDefaultOption(int defaultOption) {
        this.defaultOption = defaultOption;
    }

    public boolean isIsTournament() {
        return isTournament;
    }

    public void setIsTournament(boolean isTournament) {
        this.isTournament = isTournament;
    }

    public boolean isNlVariableBoot() {
        return nlVariableBoot;
    }

    public void setNlVariableBoot(boolean nlVariableBoot) {
        this.nlVariableBoot = nlVariableBoot;
    }

    public boolean isIsBigStoreButton() {
        return isBigStoreButton;
    }

    public void setIsBigStoreButton(boolean isBigStoreButton) {
        this.isBigStoreButton = isBigStoreButton;
    }

    public boolean isIsFormatedValue() {
        return isFormatedValue;
    }

    public void setIsFormatedValue(boolean isFormatedValue) {
        this.isFormatedValue = isFormatedValue;
    }

    public boolean isIsMergeStake() {
        return isMergeStake;
    }

    public void setIsMergeStake(boolean isMergeStake) {
        this.isMergeStake = isMergeStake;
    }

    public boolean isIsExtreamStake() {
        return isExtreamStake;
    }

    public void setIsExtreamStake(boolean isExtreamStake) {
        this.isExtreamStake = isExtreamStake;
    }

    /**
     * Returns the int popup value, which is separate from the boolean read by isIsExtreamStake.
     * Setting one never changes the other.
     */
    public int getExtreamStakePopup() {
        return extreamStakePopup;
    }

    public void setExtreamStakePopup(int extreamStakePopup) {
        this.extreamStakePopup = extreamStakePopup;
    }

    public int getRummyNUJPopup() {
        return rummyNUJPopup;
    }

    public void setRummyNUJPopup(int rummyNUJPopup) {
        this.rummyNUJPopup = rummyNUJPopup;
    }

    public boolean isSaleAnimation() {
        return saleAnimation;
    }

    public void setSaleAnimation(boolean saleAnimation) {
        this.saleAnimation = saleAnimation;
    }

    /**
     * Returns the stored reference, which is null after the no-argument constructor or after
     * setFeedBackURL(null). A caller that uses the text should check for that.
     */
    public String getFeedBackURL() {
        return feedBackURL;
    }

    /**
     * No format check is made on the text; toJSON later puts exactly this reference under the key
     * feedBackURL.
     */
    public void setFeedBackURL(String feedBackURL) {
        this.feedBackURL = feedBackURL;
    }

    public boolean isTrnAnimation() {
        return trnAnimation;
    }

    public void setTrnAnimation(boolean trnAnimation) {
        this.trnAnimation = trnAnimation;
    }

    public long getSalePrize() {
        return salePrize;
    }

    public void setSalePrize(long salePrize) {
        this.salePrize = salePrize;
    }

    /**
     * vipdeal, vipDuration and vipDealEndTime are three independent fields. Turning the flag off
     * here does not clear the two longs, so they are still sent.
     */
    public boolean isVipdeal() {
        return vipdeal;
    }

    public void setVipdeal(boolean vipdeal) {
        this.vipdeal = vipdeal;
    }

    public long getVipDuration() {
        return vipDuration;
    }

    public void setVipDuration(long vipDuration) {
        this.vipDuration = vipDuration;
    }

    /**
     * Returns the raw long as set or as read by fromJSON; nothing here tests whether that time has
     * passed.
     */
    public long getVipDealEndTime() {
        return vipDealEndTime;
    }

    public void setVipDealEndTime(long vipDealEndTime) {
        this.vipDealEndTime = vipDealEndTime;
    }

    public long getAdsBonusAmt() {
        return adsBonusAmt;
    }

    public void setAdsBonusAmt(long adsBonusAmt) {
        this.adsBonusAmt = adsBonusAmt;
    }

    public int getBootoutPopupType() {
        return bootoutPopupType;
    }

    public void setBootoutPopupType(int bootoutPopupType) {
        this.bootoutPopupType = bootoutPopupType;
    }

    public boolean isShowGoldChip() {
        return showGoldChip;
    }

    public void setShowGoldChip(boolean showGoldChip) {
        this.showGoldChip = showGoldChip;
    }

    public boolean isShowForceToken() {
        return showForceToken;
    }

    public void setShowForceToken(boolean showForceToken) {
        this.showForceToken = showForceToken;
    }

    public int getLoobyAdsDisplay() {
        return loobyAdsDisplay;
    }

    public void setLoobyAdsDisplay(int loobyAdsDisplay) {
        this.loobyAdsDisplay = loobyAdsDisplay;
    }

    /**
     * An int with no named constants or range check in this class, so any value set here is sent
     * and read back unchanged.
     */
    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public int getVideoAdsButton() {
        return videoAdsButton;
    }

    public void setVideoAdsButton(int videoAdsButton) {
        this.videoAdsButton = videoAdsButton;
    }

    public boolean isIsQuizEnable() {
        return isQuizEnable;
    }

    public void setIsQuizEnable(boolean isQuizEnable) {
        this.isQuizEnable = isQuizEnable;
    }

    public boolean isIsInviteFeatureEnable() {
        return isInviteFeatureEnable;
    }

    public void setIsInviteFeatureEnable(boolean isInviteFeatureEnable) {
        this.isInviteFeatureEnable = isInviteFeatureEnable;
    }

    public int getMaxNewRateFeedback() {
        return maxNewRateFeedback;
    }

    public void setMaxNewRateFeedback(int maxNewRateFeedback) {
        this.maxNewRateFeedback = maxNewRateFeedback;
    }

    public boolean isNewRates() {
        return newRates;
    }

    public void setNewRates(boolean newRates) {
        this.newRates = newRates;
    }

    /**
     * Returns the stored layout string, or null if none was set; no parsing of its content happens
     * here.
     */
    public String getStoreDealLayout() {
        return storeDealLayout;
    }

    public void setStoreDealLayout(String storeDealLayout) {
        this.storeDealLayout = storeDealLayout;
    }

    public boolean isIsBRBootSelector() {
        return isBRBootSelector;
    }

    public void setIsBRBootSelector(boolean isBRBootSelector) {
        this.isBRBootSelector = isBRBootSelector;
    }

    public boolean isMaxBetsEnabled() {
        return maxBetsEnabled;
    }

    public void setMaxBetsEnabled(boolean maxBetsEnabled) {
        this.maxBetsEnabled = maxBetsEnabled;
    }

    public int getNlgCountThreshold() {
        return nlgCountThreshold;
    }

    public void setNlgCountThreshold(int nlgCountThreshold) {
        this.nlgCountThreshold = nlgCountThreshold;
    }

    /**
     * Both threshold getters return the stored longs unchanged; any comparison with real payment
     * data happens outside this class.
     */
    public long getFirstPaymentThresholdTime() {
        return firstPaymentThresholdTime;
    }

    public void setFirstPaymentThresholdTime(long firstPaymentThresholdTime) {
        this.firstPaymentThresholdTime = firstPaymentThresholdTime;
    }

    public long getTotalPurchaseThreshold() {
        return totalPurchaseThreshold;
    }

    public void setTotalPurchaseThreshold(long totalPurchaseThreshold) {
        this.totalPurchaseThreshold = totalPurchaseThreshold;
    }

    public boolean isLoyaltyEnable() {
        return loyaltyEnable;
    }

    public void setLoyaltyEnable(boolean loyaltyEnable) {
        this.loyaltyEnable = loyaltyEnable;
    }

    public boolean isDealsRummyEnable() {
        return dealsRummyEnable;
    }

    public void setDealsRummyEnable(boolean dealsRummyEnable) {
        this.dealsRummyEnable = dealsRummyEnable;
    }

    public boolean isKnockoutEnable() {
        return knockoutEnable;
    }

    public void setKnockoutEnable(boolean knockoutEnable) {
        this.knockoutEnable = knockoutEnable;
    }

    public boolean isForceTokenNUJ() {
        return forceTokenNUJ;
    }

    public void setForceTokenNUJ(boolean forceTokenNUJ) {
        this.forceTokenNUJ = forceTokenNUJ;
    }

    public boolean isForceTokenSale() {
        return forceTokenSale;
    }

    public void setForceTokenSale(boolean forceTokenSale) {
        this.forceTokenSale = forceTokenSale;
    }

    public boolean isAvatarEnable() {
        return avatarEnable;
    }

    public void setAvatarEnable(boolean avatarEnable) {
        this.avatarEnable = avatarEnable;
    }

    public boolean isBlogsEnable() {
        return blogsEnable;
    }

    public void setBlogsEnable(boolean blogsEnable) {
        this.blogsEnable = blogsEnable;
    }

    /**
     * Returns the stored count. Since setForceTokenCnt accepts any int, a reader should not assume
     * it is positive.
     */
    public int getForceTokenCnt() {
        return forceTokenCnt;
    }

    public void setForceTokenCnt(int forceTokenCnt) {
        this.forceTokenCnt = forceTokenCnt;
    }

    public boolean isAskToShareLoc() {
        return askToShareLoc;
    }

    public void setAskToShareLoc(boolean askToShareLoc) {
        this.askToShareLoc = askToShareLoc;
    }

    public boolean isEmoticonEnable() {
        return emoticonEnable;
    }

    public void setEmoticonEnable(boolean emoticonEnable) {
        this.emoticonEnable = emoticonEnable;
    }

    public boolean isIsMultiTableEnable() {
        return isMultiTableEnable;
    }

    public void setIsMultiTableEnable(boolean isMultiTableEnable) {
        this.isMultiTableEnable = isMultiTableEnable;
    }

    public boolean isForceShowEnable() {
        return forceShowEnable;
    }

    public void setForceShowEnable(boolean forceShowEnable) {
        this.forceShowEnable = forceShowEnable;
    }

    public boolean isForceShowPopUp() {
        return forceShowPopUp;
    }

    public void setForceShowPopUp(boolean forceShowPopUp) {
        this.forceShowPopUp = forceShowPopUp;
    }

    public boolean isIsHSPopupEnable() {
        return isHSPopupEnable;
    }

    public void setIsHSPopupEnable(boolean isHSPopupEnable) {
        this.isHSPopupEnable = isHSPopupEnable;
    }

    public boolean isIsHSBonusEnable() {
        return isHSBonusEnable;
    }

    public void setIsHSBonusEnable(boolean isHSBonusEnable) {
        this.isHSBonusEnable = isHSBonusEnable;
    }

    public boolean isSellerChipsEnable() {
        return sellerChipsEnable;
    }

    public void setSellerChipsEnable(boolean sellerChipsEnable) {
        this.sellerChipsEnable = sellerChipsEnable;
    }

    /**
     * An int popup value kept apart from the boolean isHSPopupEnable and isHSBonusEnable flags.
     * Nothing here ties it to either of them.
     */
    public int getRummyHSBonusPopUp() {
        return rummyHSBonusPopUp;
    }

    public void setRummyHSBonusPopUp(int rummyHSBonusPopUp) {
        this.rummyHSBonusPopUp = rummyHSBonusPopUp;
    }

    /**
     * bankChipAddChips and bankChipsDisable are independent booleans, and nothing in this class
     * stops both from being true at once.
     */
    public boolean isBankChipAddChips() {
        return bankChipAddChips;
    }

    public void setBankChipAddChips(boolean bankChipAddChips) {
        this.bankChipAddChips = bankChipAddChips;
    }

    public boolean isBankChipsDisable() {
        return bankChipsDisable;
    }

    public void setBankChipsDisable(boolean bankChipsDisable) {
        this.bankChipsDisable = bankChipsDisable;
    }

    /**
     * autoRaiseMaxSteps, autoRaiseDialogCount and the two close times are kept and sent even while
     * autoRaiseEnabled is false; this class never clears them.
     */
    public boolean isAutoRaiseEnabled() {
        return autoRaiseEnabled;
    }

    public void setAutoRaiseEnabled(boolean autoRaiseEnabled) {
        this.autoRaiseEnabled = autoRaiseEnabled;
    }

    public int getAutoRaiseMaxSteps() {
        return autoRaiseMaxSteps;
    }

    public void setAutoRaiseMaxSteps(int autoRaiseMaxSteps) {
        this.autoRaiseMaxSteps = autoRaiseMaxSteps;
    }

    public int getAutoRaiseDialogCount() {
        return autoRaiseDialogCount;
    }

    public void setAutoRaiseDialogCount(int autoRaiseDialogCount) {
        this.autoRaiseDialogCount = autoRaiseDialogCount;
    }

    public long getAutoRaiseDialogCloseTime() {
        return autoRaiseDialogCloseTime;
    }

    public void setAutoRaiseDialogCloseTime(long autoRaiseDialogCloseTime) {
        this.autoRaiseDialogCloseTime = autoRaiseDialogCloseTime;
    }

    public long getAutoRaiseSpeechBubbleCloseTime() {
        return autoRaiseSpeechBubbleCloseTime;
    }

    /**
     * The last setter. Like the others, it only stores the value, so a following toJSON call is
     * needed for the change to be sent.
     */
    public void setAutoRaiseSpeechBubbleCloseTime(long autoRaiseSpeechBubbleCloseTime) {
        this.autoRaiseSpeechBubbleCloseTime = autoRaiseSpeechBubbleCloseTime;
    }

    /**
     * Lists this class's fields only, in declaration order, without calling super.toString, so the
     * ids held by AbstractMessage are not shown. The name=value form is not JSON and cannot be
     * handed to fromJSON.
     */
    @Override
    public String toString() {
        // For a fresh instance from the no-argument constructor, the text begins
        // ABFeatures{showHelpPopup=false,isToggleOption=false,defaultOption=0 and ends
        // autoRaiseSpeechBubbleCloseTime=0}, with null printed for the two strings.
        return "ABFeatures{" + "showHelpPopup=" + showHelpPopup + ",isToggleOption=" + isToggleOption + ",defaultOption=" + defaultOption + ",isTournament=" + isTournament + ",nlVariableBoot=" + nlVariableBoot + ",isBigStoreButton=" + isBigStoreButton + ",isFormatedValue=" + isFormatedValue + ",isMergeStake=" + isMergeStake + ",isExtreamStake=" + isExtreamStake + ",extreamStakePopup=" + extreamStakePopup + ",rummyNUJPopup=" + rummyNUJPopup + ",saleAnimation=" + saleAnimation + ",feedBackURL=" + feedBackURL + ",trnAnimation=" + trnAnimation + ",salePrize=" + salePrize + ",vipdeal=" + vipdeal + ",vipDuration=" + vipDuration + ",vipDealEndTime=" + vipDealEndTime + ",adsBonusAmt=" + adsBonusAmt + ",bootoutPopupType=" + bootoutPopupType + ",showGoldChip=" + showGoldChip + ",showForceToken=" + showForceToken + ",loobyAdsDisplay=" + loobyAdsDisplay + ",playerType=" + playerType + ",videoAdsButton=" + videoAdsButton + ",isQuizEnable=" + isQuizEnable + ",isInviteFeatureEnable=" + isInviteFeatureEnable + ",maxNewRateFeedback=" + maxNewRateFeedback + ",newRates=" + newRates + ",storeDealLayout=" + storeDealLayout + ",isBRBootSelector=" + isBRBootSelector + ",maxBetsEnabled=" + maxBetsEnabled + ",nlgCountThreshold=" + nlgCountThreshold + ",firstPaymentThresholdTime=" + firstPaymentThresholdTime + ",totalPurchaseThreshold=" + totalPurchaseThreshold + ",loyaltyEnable=" + loyaltyEnable + ",dealsRummyEnable=" + dealsRummyEnable + ",knockoutEnable=" + knockoutEnable + ",forceTokenNUJ=" + forceTokenNUJ + ",forceTokenSale=" + forceTokenSale + ",avatarEnable=" + avatarEnable + ",blogsEnable=" + blogsEnable + ",forceTokenCnt=" + forceTokenCnt + ",askToShareLoc=" + askToShareLoc + ",emoticonEnable=" + emoticonEnable + ",isMultiTableEnable=" + isMultiTableEnable + ",forceShowEnable=" + forceShowEnable + ",forceShowPopUp=" + forceShowPopUp + ",isHSPopupEnable=" + isHSPopupEnable + ",isHSBonusEnable=" + isHSBonusEnable + ",sellerChipsEnable=" + sellerChipsEnable + ",rummyHSBonusPopUp=" + rummyHSBonusPopUp + ",bankChipAddChips=" + bankChipAddChips + ",bankChipsDisable=" + bankChipsDisable + ",autoRaiseEnabled=" + autoRaiseEnabled + ",autoRaiseMaxSteps=" + autoRaiseMaxSteps + ",autoRaiseDialogCount=" + autoRaiseDialogCount + ",autoRaiseDialogCloseTime=" + autoRaiseDialogCloseTime + ",autoRaiseSpeechBubbleCloseTime=" + autoRaiseSpeechBubbleCloseTime + '}';
    }

    /**
     * Extends the object returned by AbstractMessage.toJSON, so the superclass entries come first
     * and stay in the result. An IOException thrown by that call propagates before any field of
     * this class is added.
     */
    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject jsObj = super.toJSON();
        // These key strings are the wire names and must match the ones fromJSON reads, letter for
        // letter and in the same case; otherwise fromJSON looks for a key that was never written.
        // For example, an instance with showHelpPopup true and defaultOption 2 gives
        // showHelpPopup: true and defaultOption: 2 next to the superclass entries.
        jsObj.put("showHelpPopup", showHelpPopup);
        jsObj.put("isToggleOption", isToggleOption);
        jsObj.put("defaultOption", defaultOption);
        jsObj.put("isTournament", isTournament);
        jsObj.put("nlVariableBoot", nlVariableBoot);
        jsObj.put("isBigStoreButton", isBigStoreButton);
        jsObj.put("isFormatedValue", isFormatedValue);
        jsObj.put("isMergeStake", isMergeStake);
        jsObj.put("isExtreamStake", isExtreamStake);
        jsObj.put("extreamStakePopup", extreamStakePopup);
        jsObj.put("rummyNUJPopup", rummyNUJPopup);
        jsObj.put("saleAnimation", saleAnimation);
        // The String fields are put as their stored references, so a null reaches the JSONObject
        // unchanged. How it is then written depends on that class.
        jsObj.put("feedBackURL", feedBackURL);
        jsObj.put("trnAnimation", trnAnimation);
        jsObj.put("salePrize", salePrize);
        jsObj.put("vipdeal", vipdeal);
        jsObj.put("vipDuration", vipDuration);
        jsObj.put("vipDealEndTime", vipDealEndTime);
        jsObj.put("adsBonusAmt", adsBonusAmt);
        jsObj.put("bootoutPopupType", bootoutPopupType);
        jsObj.put("showGoldChip", showGoldChip);
        jsObj.put("showForceToken", showForceToken);
        jsObj.put("loobyAdsDisplay", loobyAdsDisplay);
        jsObj.put("playerType", playerType);
        jsObj.put("videoAdsButton", videoAdsButton);
        jsObj.put("isQuizEnable", isQuizEnable);
        jsObj.put("isInviteFeatureEnable", isInviteFeatureEnable);
        jsObj.put("maxNewRateFeedback", maxNewRateFeedback);
        jsObj.put("newRates", newRates);
        jsObj.put("storeDealLayout", storeDealLayout);
        jsObj.put("isBRBootSelector", isBRBootSelector);
        jsObj.put("maxBetsEnabled", maxBetsEnabled);
        jsObj.put("nlgCountThreshold", nlgCountThreshold);
        jsObj.put("firstPaymentThresholdTime", firstPaymentThresholdTime);
        jsObj.put("totalPurchaseThreshold", totalPurchaseThreshold);
        jsObj.put("loyaltyEnable", loyaltyEnable);
        jsObj.put("dealsRummyEnable", dealsRummyEnable);
        jsObj.put("knockoutEnable", knockoutEnable);
        jsObj.put("forceTokenNUJ", forceTokenNUJ);
        jsObj.put("forceTokenSale", forceTokenSale);
        jsObj.put("avatarEnable", avatarEnable);
        jsObj.put("blogsEnable", blogsEnable);
        jsObj.put("forceTokenCnt", forceTokenCnt);
        jsObj.put("askToShareLoc", askToShareLoc);
        jsObj.put("emoticonEnable", emoticonEnable);
        jsObj.put("isMultiTableEnable", isMultiTableEnable);
        jsObj.put("forceShowEnable", forceShowEnable);
        jsObj.put("forceShowPopUp", forceShowPopUp);
        jsObj.put("isHSPopupEnable", isHSPopupEnable);
        jsObj.put("isHSBonusEnable", isHSBonusEnable);
        jsObj.put("sellerChipsEnable", sellerChipsEnable);
        jsObj.put("rummyHSBonusPopUp", rummyHSBonusPopUp);
        jsObj.put("bankChipAddChips", bankChipAddChips);
        jsObj.put("bankChipsDisable", bankChipsDisable);
        // The five auto-raise entries are written last, in the same order in which fromJSON reads
        // them, which keeps the two lists easy to compare line by line.
        jsObj.put("autoRaiseEnabled", autoRaiseEnabled);
        jsObj.put("autoRaiseMaxSteps", autoRaiseMaxSteps);
        jsObj.put("autoRaiseDialogCount", autoRaiseDialogCount);
        jsObj.put("autoRaiseDialogCloseTime", autoRaiseDialogCloseTime);
        jsObj.put("autoRaiseSpeechBubbleCloseTime", autoRaiseSpeechBubbleCloseTime);
        // Returns the object built by the superclass and filled here, so a caller can add further
        // entries or pass it on.
        return jsObj;
    }

    /**
     * Lets AbstractMessage read its own entries from the text first, and then parses the same text
     * again into a new JSONObject for this class's fields. super.fromJSON returns nothing to
     * reuse, so the text is parsed twice.
     */
    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject jsObj = new JSONObject(jsonString);
        // Each key is read with the getter that matches the type toJSON wrote: getBoolean for
        // booleans, getInt for ints, getLong for longs and getString for the two strings. Changing
        // a field's type means changing both sides.
        showHelpPopup = jsObj.getBoolean("showHelpPopup");
        isToggleOption = jsObj.getBoolean("isToggleOption");
        defaultOption = jsObj.getInt("defaultOption");
        isTournament = jsObj.getBoolean("isTournament");
        nlVariableBoot = jsObj.getBoolean("nlVariableBoot");
        isBigStoreButton = jsObj.getBoolean("isBigStoreButton");
        isFormatedValue = jsObj.getBoolean("isFormatedValue");
        isMergeStake = jsObj.getBoolean("isMergeStake");
        isExtreamStake = jsObj.getBoolean("isExtreamStake");
        extreamStakePopup = jsObj.getInt("extreamStakePopup");
        rummyNUJPopup = jsObj.getInt("rummyNUJPopup");
        saleAnimation = jsObj.getBoolean("saleAnimation");
        // Reads the text for feedBackURL with getString; a later getString call does the same for
        // storeDealLayout.
        feedBackURL = jsObj.getString("feedBackURL");
        trnAnimation = jsObj.getBoolean("trnAnimation");
        // Read with getLong because toJSON put a long. Reading it as an int would bind the field
        // to a narrower type than the sender uses.
        salePrize = jsObj.getLong("salePrize");
        vipdeal = jsObj.getBoolean("vipdeal");
        vipDuration = jsObj.getLong("vipDuration");
        vipDealEndTime = jsObj.getLong("vipDealEndTime");
        adsBonusAmt = jsObj.getLong("adsBonusAmt");
        bootoutPopupType = jsObj.getInt("bootoutPopupType");
        showGoldChip = jsObj.getBoolean("showGoldChip");
        showForceToken = jsObj.getBoolean("showForceToken");
        loobyAdsDisplay = jsObj.getInt("loobyAdsDisplay");
        playerType = jsObj.getInt("playerType");
        videoAdsButton = jsObj.getInt("videoAdsButton");
        isQuizEnable = jsObj.getBoolean("isQuizEnable");
        isInviteFeatureEnable = jsObj.getBoolean("isInviteFeatureEnable");
        maxNewRateFeedback = jsObj.getInt("maxNewRateFeedback");
        newRates = jsObj.getBoolean("newRates");
        storeDealLayout = jsObj.getString("storeDealLayout");
        isBRBootSelector = jsObj.getBoolean("isBRBootSelector");
        maxBetsEnabled = jsObj.getBoolean("maxBetsEnabled");
        nlgCountThreshold = jsObj.getInt("nlgCountThreshold");
        firstPaymentThresholdTime = jsObj.getLong("firstPaymentThresholdTime");
        totalPurchaseThreshold = jsObj.getLong("totalPurchaseThreshold");
        loyaltyEnable = jsObj.getBoolean("loyaltyEnable");
        dealsRummyEnable = jsObj.getBoolean("dealsRummyEnable");
        knockoutEnable = jsObj.getBoolean("knockoutEnable");
        forceTokenNUJ = jsObj.getBoolean("forceTokenNUJ");
        forceTokenSale = jsObj.getBoolean("forceTokenSale");
        avatarEnable = jsObj.getBoolean("avatarEnable");
        blogsEnable = jsObj.getBoolean("blogsEnable");
        forceTokenCnt = jsObj.getInt("forceTokenCnt");
        askToShareLoc = jsObj.getBoolean("askToShareLoc");
        emoticonEnable = jsObj.getBoolean("emoticonEnable");
        isMultiTableEnable = jsObj.getBoolean("isMultiTableEnable");
        forceShowEnable = jsObj.getBoolean("forceShowEnable");
        forceShowPopUp = jsObj.getBoolean("forceShowPopUp");
        isHSPopupEnable = jsObj.getBoolean("isHSPopupEnable");
        isHSBonusEnable = jsObj.getBoolean("isHSBonusEnable");
        sellerChipsEnable = jsObj.getBoolean("sellerChipsEnable");
        rummyHSBonusPopUp = jsObj.getInt("rummyHSBonusPopUp");
        bankChipAddChips = jsObj.getBoolean("bankChipAddChips");
        bankChipsDisable = jsObj.getBoolean("bankChipsDisable");
        // Fields are assigned one at a time in declaration order. If a read throws partway
        // through, the fields before it already hold the new values and the later ones keep their
        // old ones, so the object is left mixed.
        autoRaiseEnabled = jsObj.getBoolean("autoRaiseEnabled");
        autoRaiseMaxSteps = jsObj.getInt("autoRaiseMaxSteps");
        autoRaiseDialogCount = jsObj.getInt("autoRaiseDialogCount");
        autoRaiseDialogCloseTime = jsObj.getLong("autoRaiseDialogCloseTime");
        // The last read. After it, every field of this class reflects the text, and the superclass
        // part reflects what super.fromJSON read from the same string.
        autoRaiseSpeechBubbleCloseTime = jsObj.getLong("autoRaiseSpeechBubbleCloseTime");
    }
}
