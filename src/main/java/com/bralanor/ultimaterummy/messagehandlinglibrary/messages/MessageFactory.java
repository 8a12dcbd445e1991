/*
 * Turns a numeric message class ID and a JSON string into a fully populated message object. The
 * switch creates a fresh, empty instance of the class that owns the ID. That instance then fills
 * itself through its own fromJSON override, which in the classes shown here calls
 * AbstractMessage.fromJSON first and then reads its own keys. Each message's no-argument
 * constructor passes the same ID to AbstractMessage: MultiTableConfig passes 2097347,
 * MultiplierDetails 2097248 and MysteryBonusDetails 2097215. So this table is the reverse of those
 * constructors. The factory holds no state, and every call builds a new object.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Holds only the static factory method, so callers use MessageFactory.createMessage directly and
 * never need an instance.
 */
public class MessageFactory {
    
    /**
     * Returns null when msgClassID matches no case; callers must check for null before using the
     * result. Any IOException thrown by the chosen class's fromJSON reaches the caller unchanged,
     * and no partly built message is returned in that case.
     */
    public static AbstractMessage createMessage(int msgClassID, String jsonString) throws IOException {
        // Starting from null is what marks an unknown ID. If no case assigns msg, the parsing step
        // below is skipped and null is returned.
        AbstractMessage msg = null;
        // There is no default branch, so IDs missing from the list fall through with msg still
        // null. For example, 2097167 and 2097168 sit between listed IDs but have no case. Example:
        // createMessage(2097347, json) builds a new MultiTableConfig and fills its four counters
        // from json, while createMessage(2097167, json) returns null and never reads json.
        switch (msgClassID) {

                // To add a message type, add a case whose label equals the ID that class's
                // no-argument constructor passes to AbstractMessage. If the two differ, the object
                // created here carries a different ID from the one used to pick it. Java rejects
                // duplicate case labels at compile time, so two classes cannot share an ID in this
                // switch.
                case 1048577: msg = new Ping(); break;
                case 1048578: msg = new PingResponse(); break;
                case 1048579: msg = new PingNested(); break;
                case 1048580: msg = new HandShake(); break;
                case 1048581: msg = new HandShakeResponse(); break;
                case 1048582: msg = new DisconnectPlayer(); break;
                case 1048583: msg = new HeartBeatRequest(); break;
                case 1048584: msg = new HeartBeatResponse(); break;
                case 1048585: msg = new DownTimePage(); break;
                case 1048586: msg = new BroadcastMessage(); break;
                case 1048587: msg = new JackpotBroadcastCriteria();break;
                // IDs are grouped into separate numeric ranges, and this case starts the range
                // beginning at 2097153. The numbers are not contiguous inside a range, so look up
                // a value rather than infer it from its neighbours.
                case 2097153: msg = new AccountDetail(); break;
                case 2097154: msg = new Education(); break;
                case 2097155: msg = new Work(); break;
                case 2097156: msg = new AccountDetailResponse(); break;
                case 2097157: msg = new Claim(); break;
                case 2097158: msg = new ClaimDetailResponse(); break;
                case 2097159: msg = new CurrentTableInfo(); break;
                case 2097160: msg = new ShopDetailRequest(); break;
                case 2097161: msg = new ShopDetailResponse(); break;
                case 2097162: msg = new ProductValue(); break;
                case 2097163: msg = new PaymentInitiationRequest(); break;
                case 2097164: msg = new PaymentInitiationResponse(); break;
                case 2097165: msg = new PaymentCompleteRequest(); break;
                case 2097166: msg = new PaymentCompleteResponse(); break;
                case 2097169: msg = new UserPreference(); break;
                case 2097170: msg = new UserPrefResponse(); break;
                case 2097171: msg = new OpenBonousWindow(); break;
                case 2097172: msg = new PromoChipsRequest(); break;
                case 2097173: msg = new PromoChipsResponse(); break;
                case 2097174: msg = new FriendsLeaderBoardRequest(); break;
                case 2097175: msg = new FriendsLeaderBoardResponse(); break;
                case 2097176: msg = new FriendsPlayingInfoDetails(); break;
                case 2097177: msg = new TitleChange(); break;
                case 2097178: msg = new GetUserIDRequest(); break;
                case 2097179: msg = new UserIDResponse(); break;
                case 2097180: msg = new VersionUpdateRequest(); break;
                case 2097181: msg = new VersionUpdateResponse(); break;
                case 2097183: msg = new SourceResponse(); break;
                case 2097184: msg = new ZendeskRAP(); break;
                case 2097185: msg = new InviteFriendDisplay(); break;
                case 2097186: msg = new InviteFriendsResponse(); break;
                case 2097187: msg = new InstalledPlayers(); break;
                case 2097188: msg = new CoolOffPlayers(); break;
                case 2097189: msg = new InviteNotificationRequest(); break;
                case 2097190: msg = new InviteFriendBonusDetails(); break;
                case 2097191: msg = new BonusDetails(); break;
                case 2097192: msg = new ClaimInviteFriendBonusRequest(); break;
                case 2097195: msg = new ShareChipRequest(); break;
                case 2097196: msg = new ShareChipResponse(); break;
                case 2097203: msg = new AppRatingRequest(); break;
                case 2097204: msg = new AppRatingResponse(); break;
                case 2097205: msg = new PackageClaimResponse(); break;
                case 2097208: msg = new LikePopUpRequest(); break;
                case 2097209: msg = new LikePopUpResponse(); break;
                case 2097210: msg = new ShowPopUp(); break;
                // Matches the 2097215 that MysteryBonusDetails passes to AbstractMessage in both
                // constructors.
                case 2097215: msg = new MysteryBonusDetails(); break;
                case 2097216: msg = new PaymentPopUp(); break;
                case 2097217: msg = new PlayerEligibilityDetails(); break;
                case 2097218: msg = new MysteryBonusPopUp(); break;
                case 2097219: msg = new PushNotificationReq(); break;
                case 2097220: msg = new PreferredLanguage(); break;
                case 2097221: msg = new PlayerBlockRequest(); break;
                case 2097222: msg = new PredefinedMsgRequest(); break;
                case 2097223: msg = new MessageDetails(); break;
                case 2097224: msg = new PredefinedMsgResponse(); break;
                case 2097225: msg = new Chat(); break;
                case 2097226: msg = new ChatResponse(); break;
                case 2097227: msg = new FacebookDetails(); break;
                case 2097228: msg = new DeviceDetails(); break;
                case 2097229: msg = new BonusInfo(); break;
                case 2097230: msg = new ScratchCodeRequest(); break;
                case 2097231: msg = new ScratchCodeReponse(); break;
                case 2097232: msg = new PaymentShopRequest(); break;
                case 2097233: msg = new PaymentShopDetails(); break;
                case 2097234: msg = new PaymentInitRequest(); break;
                case 2097235: msg = new PaymentInitResponse(); break;
                case 2097236: msg = new PaymentShopResponse(); break;
                case 2097237: msg = new FaceBookDisconnect(); break;
                case 2097238: msg = new BuyTimePopup(); break;
                case 2097239: msg = new UseTimeCardRequest(); break;
                case 2097240: msg = new UseTimeCardResponse(); break;
                case 2097241: msg = new ProductDetails(); break;
                case 2097242: msg = new RewardStoreDetails(); break;
                case 2097243: msg = new RewardStorePurchase(); break;
                case 2097245: msg = new RequestRewardStore(); break;
                case 2097246: msg = new RewardStoreComplete(); break;
                case 2097247: msg = new DailyReturnBonusPopup(); break;
                // Matches the 2097248 that MultiplierDetails passes to AbstractMessage in both
                // constructors.
                case 2097248: msg = new MultiplierDetails(); break;
                case 2097249: msg = new LeaderBoardsFriendsDetail(); break;
                case 2097250: msg = new CloseBuyTimePopup(); break;
                case 2097251: msg = new LanguageDetailsList(); break;
                case 2097252: msg = new LanguageDetails(); break;
                case 2097253: msg = new InviteFriendPopUpStatus(); break;
                case 2097254: msg = new RedeemHistoryRequest(); break;
                case 2097255: msg = new RedeemHistoryDetails(); break;
                case 2097256: msg = new RedeemHistoryResponse(); break;
                case 2097257: msg = new RewardWinnerBroadCastPopup(); break;
                case 2097258: msg = new RatePopup(); break;
                case 2097259: msg = new PopupList(); break;
                case 2097260: msg = new PopupUpdate(); break;
                case 2097261: msg = new LikePopup(); break;
                case 2097262: msg = new PopupRequest(); break;
                case 2097263: msg = new ProductDetailsPopup(); break;
                case 2097264: msg = new WatchAdResponse(); break;
                case 2097265: msg = new WatchAdStatus(); break;
                case 2097266: msg = new MLSupport(); break;
                case 2097267: msg = new TutorialDetails(); break;
                case 2097279: msg = new ClaimNoLimitBonus(); break;
                case 2097280: msg = new ClaimNoLimitBonusResponse(); break;
                case 2097283: msg = new ABFeatures(); break;
                case 2097287: msg = new AdhocMessageResponse(); break;
                case 2097288: msg = new AdhocPlayerDetails(); break;
                case 2097289: msg = new AdhocPlayerDetailsResponse(); break;
                case 2097290: msg = new RummyHSCondDet(); break;
                case 2097291: msg = new RummyHSCondList(); break;
                case 2097296: msg = new PromotionalStoreMessage(); break;
                case 2097303: msg = new IOSProductId(); break;
                case 2097304: msg = new LobbyItemList(); break;
                case 2097305: msg = new InviteBounsRequest(); break;
                case 2097306: msg = new InviteBounsResponse(); break;
                case 2097307: msg = new AdvVideoCompleteRequest(); break;
                case 2097308: msg = new AdvVideoCompleteResponse(); break;
                case 2097310: msg = new VideoToShowReq(); break;
                case 2097311: msg = new VideoToShowResponse(); break;
                case 2097312: msg = new VideoAdsAutoPopup(); break;
                case 2097322: msg = new InviteFriendBonusPopup(); break;
                case 2097324: msg = new RegKeyUpdateRequest(); break;
                case 2097337: msg = new GameConfiguration(); break;
                case 2097344: msg = new CurrentMultiTableInfo(); break;
                // Matches the 2097347 that MultiTableConfig passes to AbstractMessage in both
                // constructors.
                case 2097347: msg = new MultiTableConfig(); break;
                // Start of the range beginning at 3145729. Like the other ranges, it has its own
                // gaps.
                case 3145729: msg = new FindMeAGame(); break;
                case 3145730: msg = new FindMeAGameResponse(); break;
                case 3145731: msg = new GetAllTemplate(); break;
                case 3145732: msg = new GetAllTemplateResponse(); break;
                case 3145733: msg = new TemplateDetailResponse(); break;
                case 3145734: msg = new PlayNowFailure(); break;
                case 3145735: msg = new SwitchTable(); break;
                case 3145736: msg = new PrivateTableCreate(); break;
                case 3145737: msg = new GetPrivateTable(); break;
                case 3145738: msg = new PrivateTableCreateResponse(); break;
                case 3145739: msg = new PrivateTableStatus(); break;
                case 3145740: msg = new GetAllPrivateTemplate(); break;
                case 3145741: msg = new GetAllPrivateTemplateResponse(); break;
                case 3145742: msg = new FindMePrivateTable(); break;
                case 3145743: msg = new NLBootRequest(); break;
                case 3145744: msg = new NLBootResponse(); break;
                case 3145745: msg = new TournamentRequest(); break;
                case 3145746: msg = new RummyTournamentDet(); break;
                case 3145747: msg = new TournamentResponse(); break;
                case 3145748: msg = new RummyHSNextTemplateIdRequest(); break;
                case 3145749: msg = new RummyHSNextTemplateIdResponse(); break;
                // Only two IDs from the range starting at 4194304 appear here, 4194343 and
                // 4194348. Any other ID in that range returns null.
                case 4194343: msg = new DealContextConfig(); break;
                case 4194348: msg = new DealList(); break;
                case 5242881: msg = new PlayerRequest(); break;
                case 5242882: msg = new InboxCnt(); break;
                case 5242883: msg = new RequestPlayerInboxCnt(); break;
                case 5242884: msg = new PlayerAction(); break;
                case 5242885: msg = new RequestInboxDetails(); break;
                case 5242886: msg = new InboxDetails(); break;
                case 5242887: msg = new InboxDetailsResponse(); break;
                case 5242888: msg = new FBInvite(); break;
                case 5242889: msg = new EarnChipsRequest(); break;
                case 5242890: msg = new EarnChipsResponse(); break;
                case 5242891: msg = new VerifyCode(); break;
                case 5242892: msg = new VerifyCodeResponse(); break;
                case 5242893: msg = new FetchCoolOffPlayers(); break;
                case 5242894: msg = new GetCoolOffDetails(); break;
                case 5242895: msg = new InboxActionResponse(); break;
                case 6291457: msg = new TossCard(); break;
                case 6291458: msg = new TossCardObj(); break;
                case 6291459: msg = new Drop(); break;
                case 6291460: msg = new Discard(); break;
                case 6291461: msg = new Declare(); break;
                case 6291462: msg = new Finish(); break;
                case 6291463: msg = new Picko(); break;
                case 6291464: msg = new PickC(); break;
                case 6291465: msg = new SetCards(); break;
                case 6291466: msg = new LeaveTable(); break;
                case 6291467: msg = new Setup(); break;
                case 6291468: msg = new TakeSeat(); break;
                case 6291469: msg = new TableInfo(); break;
                case 6291470: msg = new TableSeats(); break;
                case 6291471: msg = new TableState(); break;
                case 6291472: msg = new TableSeat(); break;
                case 6291473: msg = new Player(); break;
                case 6291474: msg = new GameSetup(); break;
                case 6291475: msg = new GameStatus(); break;
                case 6291476: msg = new ChangeSeatBalance(); break;
                case 6291477: msg = new PlayerCardDetails(); break;
                case 6291478: msg = new ScoreWindow(); break;
                case 6291479: msg = new PlayerScore(); break;
                case 6291480: msg = new TakeToLobby(); break;
                case 6291481: msg = new SmileReq(); break;
                case 6291482: msg = new SmileResponse(); break;
                case 6291483: msg = new GetPlayerInfo(); break;
                case 6291484: msg = new PlayerInfo(); break;
                case 6291485: msg = new GamePlayNotif(); break;
                case 6291486: msg = new PlayerSeq(); break;
                case 6291489: msg = new RewardDetails(); break;
                case 6291490: msg = new RewardDetailsList(); break;
                case 6291491: msg = new RewardMeterTimeout(); break;
                case 6291492: msg = new PlayerRewardDetails(); break;
                case 6291493: msg = new RewardWinner(); break;
                case 6291494: msg = new JackpotWinner(); break;
                case 6291495: msg = new PlayerStateDetails(); break;
                case 6291496: msg = new PlayerState(); break;
                case 6291497: msg = new GameWinner(); break;
                case 6291498: msg = new GamePlayNotifList(); break;
                case 6291499: msg = new GetScoreBoard(); break;
                case 6291501: msg = new StakeUpdate(); break;
                case 6291502: msg = new StakeUpdateReq(); break;
                case 6291503 : msg = new DealInfo(); break;
                case 6291504 : msg = new TrnPlayerDet(); break;
                case 6291505 : msg = new TrnPlayerList(); break;
                case 6291506: msg = new ChipReturn(); break;
                case 6291507: msg = new PingServer(); break;
                case 6291508: msg = new ResetCards(); break;
                case 6291509: msg = new KnockedOutPlayer(); break;
                case 6291510: msg = new KnockedOutPlayerList(); break;
                case 6291511: msg = new ActiveMultiTableInfo(); break;
                case 6291512: msg = new ChipsRefill(); break;
        }
        // Parsing runs only for a recognised ID. The fromJSON call is virtual, so the override in
        // the concrete subclass decides which keys are read.
        if(msg != null) {
            // Fills the object in place. In the classes shown, the subclass reads the base fields
            // through super.fromJSON and then parses the same string again for its own keys.
            msg.fromJSON(jsonString);
        }
        // Either a populated message or null. For null, the type is unknown and jsonString has not
        // been examined.
        return msg;
    }
}
