/*
 * Placeholder asset generator, kept out of the Maven build. Run from the repository root:
 *   java tools/GenAssets.java
 * It rewrites assets/: one plain shape per region (a word only where the code draws none on it), packed into libGDX
 * atlases; the root, language and particle images; short MP3 tones (made with lame); particle effect files; and a
 * copy of Debian's Roboto.
 */
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.imageio.*;
import javax.imageio.stream.ImageOutputStream;
import javax.sound.sampled.*;

public class GenAssets {
    static final String FONTS = "/usr/share/fonts/truetype/roboto/unhinted/RobotoTTF/Roboto-";
    static final Path OUT = Paths.get("assets");
    static {
        System.setProperty("java.awt.headless", "true");
    }
    static final Graphics2D G0 = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
    static Font bold;

    /** Main-skin regions other than card faces, mini cards and animations. */
    static final String MAIN =
        """
        mini_table mini_table_animate_chip mini_table_bg_glow mini_table_bg_normal mini_table_booted_out_bg mini_table_chip
        mini_table_chips_bg mini_table_info_bg mini_table_info_chip mini_table_leave_popup_bg mini_tablemask
        Bonus_default Bonus_hihglighted Button_Extreme_Stakes Button_Extreme_Stakes_sel Button_High_Stakes
        Button_High_Stakes_sel Button_Tutorial Button_Tutorial_sel Button_deals_rummy Button_deals_rummy_sel
        Button_knockout_rummy Button_knockout_rummy_sel Button_play_now Button_play_now_plain Button_play_now_plain_sel
        Button_play_now_sel Buy_chips_default Buy_chips_highlighted Choose-stake_blue-button_Highlight
        Choose-stake_blue-button_default Choose-stake_blue-button_disable HUD_player-info_bg HUD_player_profile_bg Lock
        Max_bet_scoreboard_strip NEC_chips_bg ace addHere addHereDark addHereDark_sel addHereGreen addHereGreen_sel
        addHere_sel adhoc_green_btn_normal adhoc_green_btn_sel adhoc_icon_normal adhoc_icon_notif_normal
        adhoc_icon_notif_sel adhoc_icon_sel adhoc_popup_bg ads_popup_bg announcementbg arrow arrow_button_glow arrow_top
        back back_sel basic_btn_hilight basic_btn_normal betSelectChip1 betSelectChip2 betSelectChip3 betSelectChip4
        betSelectLock betSelect_btn_normal betSelect_btn_select betSelect_btn_strip bet_rummy_bg big_chip big_popup_bg
        blackStrip bonusFiller bonustextbg br_ar_bigbubble br_ar_bigbubble_tip br_ar_smallbubble br_ar_smallbubble_tip
        brightGreenButton brightGreenButton_sel brightRedButton brightRedButton_sel brightYellowButton
        brightYellowButton_sel brownButton brownButton_sel btnlike btnlike_sel bullet_point
        but_settings_aboutus_highlighted but_settings_toggle_off but_settings_toggle_on button_glow buy_button
        buy_button_glow buy_plus_hilight card_back card_glow chat_bg chat_btn chat_btn_select chat_bubble1 chat_bubble3
        chat_bubble4 chat_button_disabled chatview_item_click chatview_item_normal chatview_send_btn_click
        chatview_send_btn_normal check_box_checked check_box_uncheck chipBlue chipCountHolder chipGreen chipOrange
        chip_Rotation chip_icon_red chip_red chipsCalculationHolder chips_return_bg chips_reward chooseStakeBonusGreyBG
        chooseStakeBonusRedBG chooseStakePopupBG claimButtonGlow close_btn close_btn_green_click close_btn_green_normal
        close_btn_orange close_btn_orange_sel close_btn_sel contextual_badge contextual_bg1 contextual_bg2 contextual_bg3
        contextual_chip contextual_effect contextual_layout contextual_smallbg contextual_store contextual_storeSel
        cursor_effects cursor_hand deal_count_base dealerImage dealer_chat dealer_circle dealer_icon deals_rummy_popup_bg
        deckSingle deckSmall dimond discardbgcenter discardbgleft discardbgright discardbtn discardbtn_sel divider
        dr_continue_btn_normal dr_continue_btn_over dr_lobby_btn_normal dr_lobby_btn_over dr_play_btns_chip
        dr_popup_balance_bg dr_popup_balance_chip dr_popup_deal_count_bg dr_popup_footer dr_popup_gold_cup
        dr_popup_info_btn dr_popup_join_btn dr_popup_join_btn_sel dr_popup_row_bg dr_popup_row_chip1 dr_popup_row_chip2
        dr_popup_row_chip3 dr_popup_row_devider dr_popup_silver_cup dr_results_popup_looser_bg dr_results_popup_winner_bg
        dr_stake_bg dr_stake_chip dr_winnerChip drop_btn_disabled_state drop_check_btn_disabled_state drop_point_glow
        drop_points_bg drop_points_bg_big e_high_stakes_down_arrow_btn e_high_stakes_new_score_bg e_high_stakes_points_bg
        e_high_stakes_up_arrow_btn emptyPlayerGoldenFrame emptyPlayerPortrait empty_green_btn_hilight
        empty_green_btn_normal empty_seat enter_code_bg extenders_left extenders_right extream_high_stakes_bg
        f_sign_in_default f_sign_in_highlighted fb_friends_list fbthumb fconnect_ref fconnect_ref_sel free_ads_btn_normal
        free_ads_btn_select free_chips_btn_normal free_chips_btn_select free_chips_normal free_chips_over friend_button
        gameLogo giftBox glowingStar goldWinnerGlow greenbtnlong greenbtnlong_sel groupHolderEdge groupHolderEdgeDark
        groupHolderEdgeGreen groupHolderMiddle groupHolderMiddleDark groupHolderMiddleGreen groupHolderScreenEdge
        groupHolderScreenEdgeDark groupHolderScreenEdgeGreen guest guest_sel handcardbg heart helpBigRow helpButton
        helpButtonSelected helpSmallRow helpStartHeader help_expansion_popup help_joker_text help_row_bg
        how_to_play_btn_normal how_to_play_btn_sel hs_right_arrow hs_speach_bubble img_settings_item_bg info_icon_default
        info_icon_highlighted input_cursor joker_card_indicator knockout_next_stake_bg knockout_stake_bg
        knockout_stake_chip langButton langButton_sel languageSelectionBg language_setting_pop_bg leave_all_tables_bg
        likeusheader loadingDots lobby_bottom_bar_bg loginpagefb loginpagefb_sel lost_banner lucky_draw_bg
        lucky_draw_bottombar_bg masktimer1 masktimer2 maxBg menu_bg menu_btn_click menu_btn_disable menu_btn_normal
        mt_game_one_header mt_game_two_header mt_green_btn_normal mt_green_btn_sel mt_header mt_no_btn_normal mt_no_btn_sel
        mt_play_two_games_plus_btn mt_red_btn_normal mt_red_btn_sel mt_table_select_btn_normal mt_table_select_btn_sel
        mt_yellow_btn_normal mt_yellow_btn_sel mt_yes_btn_normal mt_yes_btn_sel multiple_table_leave_popup_arrow
        multiple_table_selection_popup_arrow multiple_table_selection_popup_bg multiple_tables_tool_tip_bg
        next_game_start_timer_strip no_btn_hilight no_btn_normal no_signal signal_weak signal_medium signal_strong nuj_speech_bubble play_btns_chip playerState1
        playerState2 playerState3 playerState4 playerState5 player_balance_bg player_balance_bg_big player_button_glow
        player_profile_points player_profile_score_display player_profile_slideout_window players_toggle_button_five
        players_toggle_button_two privacy_btn question_mark-normal question_mark-over rate_icon rate_icon_sel rate_setting
        rate_setting_sel rate_star rate_star_sel rateus_button rateus_later_button rateus_later_button_sel rateus_popup
        rateus_sel rateus_star rateus_stars red_wide_button red_wide_button_sel ref_claimbonus ref_claimbouns_sel
        request_gift_normal request_gift_select result_window_bg result_window_bg_totalScore result_window_bottom_gradiant
        result_window_card sale_lobby_button sale_lobby_button_glow sale_tag_deals_Knockout_big sale_tag_game_table_small
        score_arrow_disable scoreboard scoreboard_sel scratch_button scratch_button_sel seat_open sequence_done
        sequence_pending setting_icon_default setting_icon_highlighted settings_bg settings_language_down_button
        settings_language_up_button silhoutte_male silverWinnerGlow smallPopup small_chip small_close_btn_green_click
        small_close_btn_green_normal spade stakeSideArrowBrown stakeSideArrowBrown_sel stakeSideArrowGreen
        stakeSideArrowGreen_sel starSingle start_game_two_img store-discount-blue-tag store-ends-in-banner store_btn_game
        store_btn_game_sel store_promotion_badge store_single_package_background store_single_package_background_sel
        storewide_success_popup_chips_holder sun_effects superBonusNumberBG superBonusPopupBG terms_btn timer_bar_bg
        timer_bar_green turnIndicatorFrame u_chip_icon video_icon vip_contact_field_bg watch_another_btn_normal
        watch_another_btn_select whiteimg winnerChip winnerGoldCup winnerSilverCup won_banner
        """;
    /** Language-skin regions (images of words); the chat ids below and their "Msg" forms are added. */
    static final String LANG =
        """
        Button_Extreme_Stakes Button_High_Stakes Button_Tutorial Button_about Button_deals_rummy Button_declare
        Button_discard Button_drop Button_finish Button_group Button_knockout_rummy Button_notificationGrey
        Button_notificationNormal Button_nuj_popupsGrey Button_nuj_popupsNormal Button_play_now Button_soundGrey
        Button_soundNormal Button_support Button_vibrationGrey Button_vibrationNormal Cancel NECMinimumText NECTitle
        NECYouHaveText Switch-after-text Switch-now-text aDay aboutBetRummy aboutDealsRummyOne aboutDealsRummyThree
        aboutDealsRummyTwo aboutHeader aboutKnockoutRummyFour aboutKnockoutRummyOne aboutKnockoutRummyThree
        aboutKnockoutRummyTwo addHereLabel bestOffer betRummy betRummyHeader betRummyHeaderOne betRummyHeaderThree
        betRummyHeaderTwo betRummyInfo11 betRummyInfo12 betRummyInfo13 betRummyInfo21 betRummyInfo22 betRummyInfo23
        betRummyInfo31 betRummyInfo32 betRummyInfo33 betRummySelected betRummyTextFour betRummyTextOne betRummyTextThree
        betRummyTextTwo betRummyTextTwoNew betSelectorHeader bonusEndTime bonusFbLogin bonusOthers bonusText bootoutHeader
        bootoutMessage buyBtnGame buyGreen buyText cancelBtn cantPickJokerMessage chatBtnDisabled chatHeader chips_return
        chooseStakeHeader choseStakeBonusInfo claimReferralBonus claimTextGame closesBtn code_entercode codenewEnter
        collectText congratsHeader congratsText connectToFacebook contextualDealGameHeader contextualDealHurry
        contextualDealLobbyBottomStatement contextualDealLobbyHeader contextualDealStockUp currentBet cust_rateus_title
        dailybonus_title days dealGreen dealerMessage1 dealerMessage2 dealerMessage3 dealerMessage4 dealsRummy
        dealsRummySelected deals_rummy_header declareHelpAnimHeader declareHelpMyDeclareMessage
        declareHelpOthersDeclareMessage declareMessage1 declareMessage2 declaringMessage discardHelpAnimHeader
        disconnectedMessage dontShowAgain downtimeheader downtimemsg1 downtimemsg2 downtimemsg3 downtimemsg4 downtimemsg5
        dr_continue_text dr_lobby_text dr_popup_join_btn_label dr_popup_players dr_popup_prizes
        dr_result_popup_congrats_header dr_result_popup_looser_header dr_result_popup_rank1 dr_result_popup_rank2
        dr_result_popup_rank3 dr_result_popup_winning_text dropBtnDisabled dropPoints endsIn enterCodeSuccessful
        enterReferralCode extraText fLoginSmall fLogoutSmall facebookLogin failedToDeclareMessage2 fbLoginRewards
        finishHeader finishHelpAnimHeader finishInfo finishMessage freeChips freeChipsHeader free_chips_text
        gameBeginsMessage1 gameBeginsMessage2 gameExitHeader gameExitMessage getAnotherBonus1 getAnotherBonus2
        getAnotherBonus3 getChipsBtn getChipsLeft getChipsRight groupHelpAnimHeader guestLogin helpExpansionBody3
        helpExpansionHeaderOne helpExpansionHeaderThree helpExpansionHeaderTwo helpHeader helpInvalid helpJokers helpLineFive
        helpLineFour helpLineOne helpLineSix helpLineThree helpLineTwo helpPureSequence helpSequence helpSets helpText2 hours
        howToAdd howToAddFirstMessage howToAddSecondMessage howToAddSelected howToAddThirdMessage howToDeclare
        howToDeclareFirstMessage howToDeclareSecondMessage howToDeclareSelected howToDeclareThirdMessage howToDiscard
        howToDiscardFirstMessage howToDiscardSecondMessage howToDiscardSelected howToDiscardThirdMessage howToFinish
        howToFinishFirstMessage howToFinishSecondMessage howToFinishSelected howToFinishThirdMessage howToGroup
        howToGroupFirstMessage howToGroupSecondMessage howToGroupSelected howToGroupThirdMessage howToPlayHeader how_to_play
        hrs hsChips hsHudNujText hsNextNujText hsRaise iAmFirstDeclarer inProgressMessage inviteBonusOneMultipleName
        inviteBonusOneSingleName inviteBonusTwo inviteFriendsFb knockoutRummy knockoutRummySelected knockout_rummy_header
        languageLabel latestBet leave_all_tables_popup_header leave_mini_table_popup_header lobbyBtnPoints maxTxt menuHeader
        menuHelp menuJoinNewTable menuLeaveGame menuStore menuSwitchTable mostPopular multipleLogin multipleTables
        multipleTablesPlayerStateFive multipleTablesPlayerStateFour multipleTablesPlayerStateOne
        multipleTablesPlayerStateThree multipleTablesPlayerStateTwo multipleTablesSelected multipleTablesTextOne
        multipleTablesTextTwo newDrop newScore nextDealStartsMessage nextGameStartsFor nextGameStartsMessage noButton
        noNetworkText notEnoughChipsHeader notEnoughChipsInfo nujHsToolTip nujHsToolTip2 nujHsToolTip3 nujHsToolTip4
        okayButton okayWhiteBlackBorder otherFirstDeclarer othersDelaring othersFailedToDeclareMessage1
        othersInvalidDeclareMessage1 outOfChipsHeader outOfChipsInfo percentExtra permission_no_button permission_ok_button
        permission_yes_button playButton playGamesGetBonus playGamesGetBonus1 playerScore playerStateDrop
        playerStateKnockedOut playerStateLost playerStateWon playersText pureSequence raiseBet rateUsButton rateUsLaterButton
        rateUsMessage rate_later rateus_title read_guide_button read_guide_button_select referSuccess reshuffleMessage
        resultCards resultChips resultDeclaring resultDrop resultFinalChips resultHeader resultLost resultPlayer resultPoints
        resultResult resultScore resultWon rsYellow rummyBasic rummyBasicFirstText rummyBasicInvalidHeader
        rummyBasicJokersHeader rummyBasicJokersMessage rummyBasicPureSequenceHeader rummyBasicSelected
        rummyBasicSequenceHeader rummyBasicSetsHeader sale_game_table sale_lobby scratchCardLabel seatOpen secondSequence
        setting_rateus settingsBtn settingsHeader showTipsMessage splashMsg0 splashMsg1 splashMsg2 splashMsg3 splashMsg5
        splashMsg6 stakePointsText stakeRaise storeBuyTextLeft storeBuyTextRight storeHeader submit successDeclareOthersLine1
        successDeclareOthersLine2 superBonus superBonusInfo superBonusPlayGames switchPermission switchPermissionHeader
        tableFullHeader tableFullMessage textHelpHeader thank_you_header timeLeft titleDisconnected titleReconnecting
        tournament_exit_alert transactionFailMessage transactionFailure transactionSuccess transactionSuccessMessage
        tryAgainButton tryNowButton upto userPlayNewGame userSwitchTable vip_contact_header waitingMessage watch_video_button
        watch_video_button_select whitePt win_txt yesButton youFailedToDeclareMessage1 youHaveGot youInvalidDeclareMessage1
        yourReferreralCode yourTurnMessage
        """;
    /** ValuesConstants.PREDEFINED_CHAT_LIST. */
    static final String[] CHAT = {"chatHello", "chatGoodLuck", "chatWellPlayed", "chatThanks", "chatHurryUp", "chatBye"};
    /** Indexed animations of the main atlas: name frames kind width height. */
    static final String ANIM =
        """
        turn_needle 25 I 100 100, score_arrow 2 U 40 40, claimHUDSheen 1 O 60 80, claimPopupSheen 1 O 60 80,
        ssheen 1 O 60 80, hs_arrow 1 U 40 40, water 1 O 120 120, fbshine 1 O 60 80, Free_ad 1 U 200 90,
        bounsshining 1 O 120 120, sale_lobby_sing 1 O 171 63, sale-game-table-small 1 O 80 40,
        sale_game_table_big 1 O 120 60, table_fan 1 I 200 120, headerShine 1 O 300 60, cardline 1 O 140 8""";
    static final String SOUNDS =
        """
        auto_sort box_shake button_click card_deal card_discard_fall_on_opendeck card_drop_in_group card_pick
        card_pick_for_arrangement_in_hand chip_stacks_collide chips_collection chips_out_of_profile closed_deck_anim
        deal_appear dealer_icon drop game_trophy_winner hand_card_flip hs_raise hs_up_button lobby_game_button_click
        loserspecial open_card_display_off open_card_display_on opponent_winner other_player_declaring player_sit
        player_turn seat_shuffling timer_alert timer_alert_fast tournament_chips_fly user_notification
        win_chips_profile_opponents winner""";

    /**
     * Kind and size of a main-skin region by name; the first matching pattern wins. Kinds: B background (dark),
     * P panel (mid), S strip, U button (bright), I icon, H chip, G glow (translucent), O overlay glow/sheen drawn on
     * top of something (faint, no label), D three loading dots, C card face, K card back, T title image, W white,
     * F frame drawn over a bar (outline only, clear inside, no label). An optional fourth field is the fill colour
     * (a W region given one is a plain unlabelled shape of that colour, for art that carries a label on top; the small
     * popup's mid blue keeps the white, orange and dark green messages that the code writes on it readable, and the
     * store's ends-in banner is dark red so that it stands apart from the store popup under it).
     */
    static final String[][] RULES = {
        {"whiteimg", "W 8 8"}, {"languageSelectionBg", "B 1280 720"}, {"gameLogo", "T 420 130"},
        {"handcardbg", "C 140 178"}, {"card_back", "K 140 178"}, {"deckSingle", "K 138 155"}, {"deckSmall", "K 60 72"},
        {"card_glow", "O 160 198"}, {"result_window_card", "C 58 82"}, {"help_joker_text", "T 48 22"},
        {"joker_card_indicator", "I 36 36"},
        {"contextual_layout", "P 700 260"}, {"contextual_smallbg", "P 620 480"}, {"contextual_bg1", "P 150 150"},
        {"contextual_bg[23]", "P 70 120 5a4a6e"}, {"contextual_badge", "I 130 80 f1c40f"}, {"contextual_effect", "O 40 40"},
        {"big_popup_bg", "P 1000 600"}, {"smallPopup", "P 700 420 6a80b4"}, {"result_window_bg.*", "P 1160 710"},
        {"chat_bg", "P 420 540"}, {"menu_bg", "P 320 540"}, {"player_profile_slideout_window", "P 300 150"},
        {"player_profile_score_display", "P 330 150"},
        {"multiple_tables_tool_tip_bg|mini_table_booted_out_bg", "P 420 160"},
        {"lobby_bottom_bar_bg", "S 1280 124"}, {"blackStrip", "S 1280 80"},
        {"result_window_bottom_gradiant|Max_bet_.*", "S 1160 50"},
        {"announcementbg", "S 600 35"}, {"divider|dr_popup_row_devider", "S 4 100"}, {"input_cursor", "S 3 30"},
        {"groupHolderEdge.*", "S 16 65"}, {"groupHolderMiddle.*", "S 32 65"}, {"groupHolderScreenEdge.*", "S 24 65"},
        {"timer_bar_.*", "S 120 12"}, {"bonusFiller", "S 200 20"}, {"discardbgcenter", "S 140 180 e6dcc8"},
        {"discardbg.*", "S 24 325 e6dcc8"}, {"extenders_.*", "S 12 120"}, {"loadingDots", "D 120 30"},
        {"bullet_point", "I 16 16"},
        {".*_tip|multiple_table.*arrow", "P 23 18"}, {"masktimer.", "G 110 110"}, {"mini_tablemask", "O 300 180"},
        {"mini_table_bg_glow", "O 310 190"}, {"mini_table|mini_table_bg_normal", "U 300 180"},
        {"start_game_two_img", "T 220 60"},
        {"Button_.*", "U 276 290"}, {"Bonus_.*|Buy_chips_.*", "U 200 86"}, {"free_chips_btn_.*", "U 240 86"},
        {"addHere.*", "U 130 50"}, {"spade|ace", "I 40 40 141414"}, {"heart|dimond", "I 40 40 c8141e"},
        {"playerState\\d|sequence_.*", "I 44 44"}, {"check_box_.*|drop_check.*", "I 32 32"},
        {"HUD_player_profile_bg", "P 80 80"}, {"HUD_player-info_bg", "P 300 90"},
        {"emptyPlayer.*|turnIndicatorFrame", "F 110 110"}, {"empty_seat|seat_open|dealerImage", "P 110 110"},
        {"silhoutte_male", "I 74 76"}, {"dr_popup_.*_cup", "I 40 44"}, {".*[Cc]up", "I 64 72"},
        {"dr_popup_row_chip\\d", "H 28 28"}, {"deals_rummy_popup_bg", "P 820 630"}, {"dr_popup_row_bg", "P 800 110"},
        {"dr_popup_footer", "P 800 40"}, {"dr_popup_join_btn.*", "U 200 90"}, {"dr_popup_balance_bg", "P 420 50 d7e1c3"},
        {"dr_popup_deal_count_bg", "P 110 36"},
        {"(gold|silver)WinnerGlow|sun_effects", "O 240 240"}, {"cursor_effects|arrow_button_glow", "O 80 80"},
        {"claimButtonGlow", "O 220 90"}, {".*([Gg]low|[Ss]heen|shine|shining)", "O 230 100"}, {"big_chip", "H 80 80"},
        {"knockout_stake_chip", "H 16 16"}, {"small_chip|chip_Rotation", "H 28 28"},
        {"chip_icon_red|u_chip_icon|chip_red|chip[A-Z][a-z]+|.*[Cc]hip\\d?", "H 40 40"},
        {"small_close.*", "U 40 40"}, {"close_btn.*", "U 56 56"}, {"rateus_stars", "I 260 50"}, {".*[Ss]tar(Single)?(_sel)?", "I 44 44"},
        {"Lock|betSelectLock", "I 40 48"}, {"dealer_icon|dealer_circle", "I 44 44"},
        {"giftBox", "I 48 48"},
        {"store_promotion_badge|superBonusNumberBG|fbthumb|no_signal|signal_.*|cursor_hand", "I 70 70"},
        {"video_icon", "I 44 44"},
        {"help_row_bg", "P 860 90"}, {"helpBigRow", "P 860 256"}, {"helpSmallRow", "P 860 184"},
        {"img_settings_item_bg", "P 600 56 2e2440"},
        {"lucky_draw_bottombar_bg", "P 700 130"}, {"ref_claimb.*", "U 240 59"}, {"fconnect_ref.*", "U 240 70"},
        {"dr_stake_bg", "P 200 50"}, {"knockout_stake_bg", "P 200 64"}, {"knockout_next_stake_bg", "P 100 50"},
        {"setting_icon.*", "U 70 70"},
        {".*([Ii]con|[Aa]rrow|question_mark).*|info_.*|dr_popup_info_btn|mt_play_two_games_plus_btn", "U 56 56"},
        {"store_single_package_background.*", "P 260 320"}, {"language_setting_pop_bg", "P 340 170 1e5064"},
        {".*chips_holder", "P 300 100"},
        {"settings_bg", "P 700 560"}, {"extream_high_stakes_bg", "P 210 245"}, {"bet_rummy_bg", "P 170 120"},
        {"chooseStakePopupBG", "P 1000 520"}, {"Choose-stake_blue-button_.*", "U 280 116"},
        {".*([Pp]opup|pop_bg).*|lucky_draw_bg|leave_all_tables_bg"
            + "|fb_friends_list", "P 700 450"},
        {"dealer_chat", "P 180 60"}, {".*(bubble|speach|speech).*", "P 300 90"}, {"betSelect_btn_strip", "W 190 30 5a3c1e"},
        {".*[Ss]trip", "S 900 44"}, {"won_banner|lost_banner", "P 110 40"},
        {"helpStartHeader|mt_header", "P 400 60"}, {"store-ends-in-banner", "P 280 90 8c2d3c"},
        {".*([Hh]eader|banner|[Tt]ext)", "T 400 60"}, {"store-discount-blue-tag", "U 210 44"},
        {"sale_tag_game_table_small", "U 220 48"}, {".*tag.*", "U 110 44"}, {"sale_lobby_button", "U 171 63"},
        {"langButton.*|greenbtnlong.*|red_wide_button.*", "U 320 70"}, {"menu_btn.*", "U 250 56"}, {"chatview_item.*", "U 300 56"},
        {"settings_language.*", "U 340 56"}, {"players_toggle.*|but_settings_aboutus.*", "U 220 56"},
        {"f_sign_in.*", "U 180 70"}, {"free_chips_(normal|over)", "U 140 50"}, {"but_settings_toggle.*", "U 100 48"},
        {"chooseStakeBonus.*", "P 272 100"}, {"drop_points_bg", "P 100 40"},
        {"player_balance_bg", "P 120 56"}, {"e_high_stakes_new_score_bg", "P 148 56"},
        {".*([Bb][Gg]|[Hh]older|_base|_big|points|display)", "P 220 56"},
        {"store_btn_game.*|brownButton.*", "U 200 70"}, {"scoreboard.*", "U 100 70"}, {"back.*|chat_b.*", "U 90 70"},
        {"rateus_(button|sel)", "U 224 80"},
        {".*", "U 200 70"}};
    /**
     * Words on the buttons and icons that the code puts no text or language word on (a pattern and its word, which
     * may name the pattern's groups). Backgrounds, panels, frames, text backgrounds, bars, chips, and buttons that
     * carry a label from the code or the language skin have none; title images (T) show their name.
     */
    static final String[][] LABELS = {
        {"back(_sel)?", "Back"}, {"scoreboard.*", "Score"}, {"chat_b(tn|utton).*", "Chat"},
        {"setting_icon.*", "Settings"}, {"info_icon.*|dr_popup_info_btn", "Info"}, {"rate_icon.*", "Rate"}, {"adhoc_icon_notif.*", "News!"},
        {"adhoc_icon.*", "News"}, {"request_gift.*|giftBox", "Gift"}, {"video_icon", "Video"},
        {"(small_)?close_btn.*", "X"},
        {"question_mark.*", "?"}, {"terms_btn", "Terms"}, {"privacy_btn", "Privacy"}, {"btnlike.*|fbthumb", "Like"},
        {"contextual_store.*", "Store"}, {"chatview_send_btn.*", "Send"}, {"discardbtn.*", "Discard"},
        {"stakeSideArrow.*|hs_right_arrow|score_arrow.*|arrow", ">"}, {"e_high_stakes_(up|down)_arrow_btn", "$1"},
        {"arrow_top", "v"}, {"but_settings_toggle_on", "ON"}, {"but_settings_toggle_off", "OFF"},
        {"players_toggle_button_two", "2"}, {"players_toggle_button_five", "5"}, {"mt_play_two_games_plus_btn", "+"},
        {".*[Cc]up", "Cup"},
        {".*[Ss]tar(Single)?(_sel)?|rateus_stars", "Star"}, {"no_signal", "No net"}, {"signal_(.*)", "$1"},
        {"dealer_icon", "D"}, {"Lock|betSelectLock", "Lock"}, {"check_box_checked", "X"}, {"playerState(\\d)", "$1"},
        {"sequence_done", "OK"}, {"sequence_pending", "..."}, {"cursor_hand", "Tap"}, {"joker_card_indicator", "J"},
        {"spade", "S"}, {"heart", "H"}, {"dimond", "D"}, {"ace", "C"}, {"help_joker_text", "Joker"}};
    /**
     * Widest words where the code fits them between things: the store price sits between storeBuyTextLeft and
     * storeBuyTextRight on a 260-wide tile, the finish warning between the Yes and No buttons (80 apart, on two lines),
     * the referral code 165 right of its label's start, the join word on a 200-wide button between row columns,
     * the drop word right of the check box on its button, the results window's player and result columns, the
     * lobby's get-chips line (left word, chips, right word) in its 320-wide quarter at the screen's right edge, and
     * the table's claim word between the gift box and the right end of the high-stakes bonus button; in the stakes
     * popup, the points word after the stake number (drawn 1.5 times) between the chip and the tile's right edge, and
     * the bonus strip's games word and, in the row below, its bonus word before the bonus amount; the results window's
     * score and chips headings, centred 148 apart. Also the help
     * popup's tab words on their 200-wide tabs; the store's extra word after the percentage on the 210-wide discount
     * tag; the deal button's word, drawn at 0.6 after its chip and on two lines, in the 112-wide deal button; the
     * table's sale word on the part of its 220-wide tag that slides out past the buy box; the table's free-chips
     * word on its 140-wide button; the settings' Facebook word right of the icon space on its 180-wide button, before
     * the support button; the lobby's stake words on their 276-wide buttons; the max-bet help's column headers in
     * its columns (0.4 and 0.3 of its 647 content width); and the next-stake offer's three words, which share one row
     * with the bonus, the games count, the stake and the points word inside the 700-wide popup.
     */
    static final String[][] NARROW = {{"storeBuyText.*", "90"}, {"finishInfo", "76"}, {"yourReferreralCode", "150"},
        {"dr_popup_join_btn_label", "190"}, {"Button_drop", "96"},
        {"result(Player|Result|Won|Lost|Drop|Declaring)", "124"}, {"getChips(Left|Right)", "115"},
        {"claimTextGame", "120"}, {"stakePointsText", "96"}, {"playGamesGetBonus", "140"}, {"playGamesGetBonus1", "220"},
        {"result(Score|Chips)", "140"},
        {"(rummyBasic|howTo(Group|Add|Discard|Finish|Declare)|betRummy|dealsRummy|knockoutRummy|multipleTables)(Selected)?",
            "192"},
        {"percentExtra", "160"}, {"dealGreen", "92"}, {"sale_game_table", "130"}, {"free_chips_text", "136"},
        {"fLog(in|out)Small", "156"},
        {"Button_(play_now|High_Stakes|Extreme_Stakes|Tutorial|deals_rummy|knockout_rummy)", "272"},
        {"helpExpansionHeaderOne", "240"}, {"helpExpansionHeader(Two|Three)", "180"}, {"getAnotherBonus[123]", "120"}};
    /**
     * Words whose button puts them at its left edge, under chips (free chips) or the check box (drop, when it is not
     * the player's turn) that the code draws there, and the stakes popup's games word, centred just right of the games
     * count the code draws left of its middle: they keep this much clear on their left. The guest sign-in word, which
     * its button starts a little left of its edge, keeps a little; the settings' current-language image, which the
     * code puts a tenth of its width past its row's right end, keeps a little on its right (a negative number).
     */
    static final String[][] PADDED = {{"freeChips", "96"}, {"Button_drop", "24"}, {"playGamesGetBonus", "128"},
        {"guestLogin", "12"}, {"English|Hindi", "-16"}};
    /**
     * Words drawn small where the code fits them under a button or beside a timer (the bonus button's time left, its
     * hours number and "hrs" in one row under the games count, inside the button; the stakes popup's points word
     * beside the stake number, and its bonus-time row; the deal badge's extra word, with the percentage above it).
     */
    static final String SMALL = "getChips(Left|Right)|bonusText|collectText|enterCodeSuccessful|timeLeft|hrs|stakePointsText"
        + "|choseStakeBonusInfo|extraText";
    /**
     * Buttons whose code tucks a strip under their lower edge, with the strip's first row of text in the part covered
     * (the stakes popup's tiles over their bonus strip), or draws a word over it (the invite popup's claim button, its
     * lowest 11 under the referral-code word): their shape leaves this much clear below it.
     */
    static final String[][] CLEAR_BELOW = {{"Choose-stake_blue-button_.*", "24"}, {"ref_claimb.*", "11"}};
    /** Regions the code draws mirrored, drawn mirrored here so that their word reads right. */
    static final String MIRRORED = "discardbtn.*";
    static final String[] WORDS = {"green 3cb44b", "red d23c3c", "yellow e6c832", "orange f08c1e", "blue 3278dc",
        "brown 8c5a32", "gold dcb428", "silver c0c0cc", "grey 8c8c8c", "black 141414", "dark 2d4b37", "white ffffff"};
    static final int[] BRIGHT = {0x2ecc71, 0x3498db, 0xe67e22, 0xe74c3c, 0xf1c40f, 0x9b59b6, 0x1abc9c, 0xff6fa8};
    /** Ends of names that are a pressed, selected, off or disabled state. */
    static final String DOWN = ".*(_sel|Sel|_select|Selected|_hilight|_highlighted|_Highlight|_hihglighted|_click|[_-]over"
        + "|_off|_five|_uncheck|down_button|[Dd]isabled?(_state)?)";

    record Reg(String name, int index, BufferedImage img) {}

    public static void main(String[] args) throws Exception {
        bold = Font.createFont(Font.TRUETYPE_FONT, new File(FONTS + "Bold.ttf"));
        List<Reg> main = new ArrayList<>();
        for (String n : MAIN.trim().split("\\s+")) main.add(new Reg(n, -1, mainImage(n)));
        for (int r = 0; r <= 13; r++)
            for (String s : r == 0 ? new String[] {"j"} : new String[] {"s", "h", "c", "d"}) {
                String v = r == 0 ? s : r + s;
                main.add(new Reg(v, -1, card(v, 128, 162, 30)));
                main.add(new Reg("mini_" + v, -1, card(v, 50, 64, 18)));
            }
        for (String a : ANIM.trim().split(",\\s*")) {
            String[] f = a.split(" ");
            for (int i = 0; i < Integer.parseInt(f[1]); i++)
                main.add(new Reg(f[0], i, region(label(f[0], f[2].charAt(0)), f[2].charAt(0), Integer.parseInt(f[3]),
                    Integer.parseInt(f[4]), colour(f[0], f[2].charAt(0), i), null, 14)));
        }
        atlas("textures/ultimaterummy.atlas", main);
        atlas("textures/screenbgjpeg.atlas", List.of(reg("gameTable", 'B', 1280, 720), reg("lobbyBG", 'B', 1280, 720)));
        atlas("textures/splash.atlas", List.of(reg("splashbg", 'B', 1280, 720), reg("splashray", 'G', 700, 700),
            reg("loadingtitle", 'T', 509, 376), reg("loadingtop", 'F', 600, 60), reg("loadingloaderbg", 'S', 520, 24),
            reg("loadingloader", 'W', 520, 24), reg("greenright", 'S', 12, 24)));
        List<String> words = new ArrayList<>(List.of(LANG.trim().split("\\s+")));
        for (String c : CHAT) words.addAll(List.of(c, c + "Msg"));
        for (String lang : new String[] {"English", "Hindi"}) {
            List<Reg> regs = new ArrayList<>();
            for (String w : words) regs.add(new Reg(w, -1, word(w, lang)));
            atlas("languages/" + lang + "/" + lang + ".atlas", regs);
            png("availablelanguages/" + lang + ".png", word(lang, lang));
            png("languageselection/" + lang + "Select.png", word(lang + "Selected", lang));
        }
        write("availablelanguages/languages.txt", "English\nHindi\n");
        png("loadingtitle.png", reg("gameLogo", 'T', 509, 376).img());
        png("whiteimg.png", mainImage("whiteimg"));
        png("particle/images/particle.png", region(null, 'H', 16, 16, Color.WHITE, null, 0));
        png("particle/coins/coin.png", region(null, 'H', 24, 24, new Color(0xdcb428), null, 0));
        write("particle/parttttnew", particle("particle.png", 0, 360, 120, 0, 16));
        write("particle/parttttnew1", particle("particle.png", 0, 360, 180, 0, 20));
        write("particle/coindrop", particle("coin.png", 60, 120, 500, -900, 24));
        Files.createDirectories(OUT.resolve("fonts"));
        Files.copy(Paths.get(FONTS + "Regular.ttf"), OUT.resolve("fonts/Roboto.ttf"), StandardCopyOption.REPLACE_EXISTING);
        sounds();
    }

    static BufferedImage mainImage(String n) {
        String[] r = Arrays.stream(RULES).filter(x -> n.matches(x[0])).findFirst().get()[1].split(" ");
        char kind = r[0].charAt(0);
        Color fill = r.length > 3 ? new Color(Integer.parseInt(r[3], 16)) : colour(n, kind, 0);
        BufferedImage im = region(label(n, kind), kind, Integer.parseInt(r[1]), Integer.parseInt(r[2]), fill, null, 26);
        int below = number(CLEAR_BELOW, n, 0);
        if (below > 0) {
            BufferedImage clear = new BufferedImage(im.getWidth(), im.getHeight() + below, BufferedImage.TYPE_INT_ARGB);
            clear.createGraphics().drawImage(im, 0, 0, null);
            im = clear;
        }
        if (!n.matches(MIRRORED)) return im;
        BufferedImage m = new BufferedImage(im.getWidth(), im.getHeight(), BufferedImage.TYPE_INT_ARGB);
        m.createGraphics().drawImage(im, im.getWidth(), 0, -im.getWidth(), im.getHeight(), null);
        return m;
    }

    static Reg reg(String n, char kind, int w, int h) {
        return new Reg(n, -1, region(label(n, kind), kind, w, h, colour(n, kind, 0), null, 26));
    }

    /** The word on a region: one from LABELS, else a title image's name, else none. */
    static String label(String n, char kind) {
        return Arrays.stream(LABELS).filter(x -> n.matches(x[0])).map(x -> n.replaceAll(x[0], x[1])).findFirst()
            .orElse(kind == 'T' ? n : null);
    }

    /** Fill colour: a colour word in the name, else one by kind; pressed/selected states darker, disabled grey. */
    static Color colour(String n, char kind, int frame) {
        String stem = n.replaceAll("(_sel|Sel|_select|Selected|_hilight|_highlighted|_Highlight|_hihglighted|_click"
            + "|[_-]over|[_-]normal|_default|_on|_off|_two|_five|_(un)?checked?|_(up|down)_button)$", "").toLowerCase();
        int h = Math.floorMod(stem.hashCode(), 840);
        Color c = switch (kind) {
            case 'B' -> new Color(new int[] {0x123a24, 0x141e3c, 0x2a1438, 0x1e1e1e}[h % 4]);
            case 'P', 'S', 'F' -> new Color(new int[] {0x4a5a78, 0x5a4a6e, 0x3e6258, 0x6a5a44}[h % 4]);
            case 'C', 'W', 'D' -> Color.WHITE;
            case 'K' -> new Color(0x2050a0);
            case 'T' -> new Color(0xf0e6c8);
            case 'G', 'O' -> new Color(0xfff0a0);
            default -> new Color(BRIGHT[h % BRIGHT.length]);
        };
        for (String w : WORDS) if ("GO".indexOf(kind) < 0 && stem.contains(w.split(" ")[0])) {
            c = new Color(Integer.parseInt(w.split(" ")[1], 16));
            break;
        }
        if (n.matches("(?i).*disabled?.*")) c = new Color(0x7a7a7a);
        else if (n.matches(DOWN)) c = shade(c);
        for (int i = 0; i < frame % 4; i++) c = c.darker();
        return "GO".indexOf(kind) >= 0 ? new Color(c.getRed(), c.getGreen(), c.getBlue(), kind == 'G' ? 120 : 48) : c;
    }

    static Color shade(Color c) {
        return lum(c) > 90 ? new Color(c.getRed() * 11 / 20, c.getGreen() * 11 / 20, c.getBlue() * 11 / 20)
            : new Color((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2);
    }

    static int lum(Color c) {
        return (c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114) / 1000;
    }

    /** One plain shape of the kind's form with its label, if it has one. */
    static BufferedImage region(String label, char kind, int w, int h, Color fill, Color ink, int max) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setColor(fill);
        int r = Math.min(w, h) / 3;
        if (kind == 'D') for (int i = 0; i < 3; i++) g.fillOval(i * w / 3 + (w / 3 - h * 4 / 5) / 2, h / 10, h * 4 / 5, h * 4 / 5);
        else if (kind == 'H' || kind == 'G' || kind == 'O' || w == h && (kind == 'U' || kind == 'I')) g.fillOval(0, 0, w, h);
        else if ("BSW".indexOf(kind) >= 0) g.fillRect(0, 0, w, h);
        else if (kind == 'F') {
            g.setStroke(new BasicStroke(4));
            g.drawRoundRect(2, 2, w - 4, h - 4, r, r);
        }
        else g.fillRoundRect(0, 0, w, h, r, r);
        if (kind == 'C') {
            g.setColor(Color.GRAY);
            g.drawRoundRect(0, 0, w - 1, h - 1, r, r);
        }
        g.setColor(ink != null ? ink : lum(fill) > 140 || fill.getAlpha() < 200 ? new Color(0x14141e) : Color.WHITE);
        if (label != null) text(g, label, 0, 0, w, h, Math.min(max, h * 3 / 5));
        g.dispose();
        return im;
    }

    /** Draws s centred in the box, broken after '_', '-' and before capitals, shrunk until it fits. */
    static void text(Graphics2D g, String s, int x, int y, int w, int h, int max) {
        String[] parts = s.split("(?<=[_\\- :])|(?<=[a-z])(?=[A-Z])");
        for (int size = max; ; size--) {
            g.setFont(bold.deriveFont((float) size));
            FontMetrics m = g.getFontMetrics();
            List<String> lines = new ArrayList<>();
            String cur = "";
            for (String p : parts) {
                if (!cur.isEmpty() && m.stringWidth(cur + p) > w - 4) {
                    lines.add(cur);
                    cur = "";
                }
                cur += p;
            }
            lines.add(cur);
            int lh = m.getAscent() + m.getDescent();
            if (size > 7 && (lines.size() * lh > h || lines.stream().anyMatch(l -> m.stringWidth(l) > w - 2))) continue;
            int top = y + (h - lines.size() * lh) / 2 + m.getAscent();
            for (int i = 0; i < lines.size(); i++)
                g.drawString(lines.get(i), x + (w - m.stringWidth(lines.get(i))) / 2, top + i * lh);
            return;
        }
    }

    /** A card face (white, rank over suit in the corner, red for hearts and diamonds). */
    static BufferedImage card(String v, int w, int h, int size) {
        BufferedImage im = region(null, 'C', w, h, Color.WHITE, null, 0);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        boolean joker = v.equals("j");
        String rank = joker ? "JK" : v.substring(0, v.length() - 1).replaceAll("^1$", "A").replace("11", "J")
            .replace("12", "Q").replace("13", "K"), suit = joker ? "" : v.substring(v.length() - 1).toUpperCase();
        g.setColor("HD".contains(suit) && !joker ? new Color(0xc8141e) : joker ? new Color(0x6a2c9a) : new Color(0x141414));
        g.setFont(bold.deriveFont((float) size));
        int a = g.getFontMetrics().getAscent();
        g.drawString(rank, 4, 2 + a);
        g.drawString(suit, 4, 2 + 2 * a);
        if (w > 100) text(g, joker ? "JOKER" : rank + " " + suit, 0, h / 2 - 10, w, 50, 36);
        g.dispose();
        return im;
    }

    /** A language-skin word: English dark on cream, Hindi "HI:" dark red on light blue; states darker, Grey grey. */
    static BufferedImage word(String n, String lang) {
        boolean hi = lang.equals("Hindi"), big = n.matches("(?i).*(header|title).*"), grey = n.endsWith("Grey");
        boolean down = grey || n.matches(".*(Selected|_select)");
        // The points word is tinted where it is drawn (black in the raise bubble), so it is light on a clear ground.
        boolean clear = n.equals("lobbyBtnPoints");
        String label = (hi ? "HI:" : "") + (clear ? "pts" : n);
        int size = big ? 30 : n.matches(SMALL) ? 16 : 22;
        G0.setFont(bold.deriveFont((float) size));
        boolean between = n.matches("finishInfo|dealGreen");
        int w = Math.min(number(NARROW, n, 360), Math.max(60, G0.getFontMetrics().stringWidth(label) + 24));
        int h = big || between ? 52 : n.matches(SMALL) ? 26 : 40;
        int fill = hi ? grey ? 0x9696a5 : down ? 0x78aad7 : 0xcde8fa : grey ? 0xa5a5a5 : down ? 0xc8b46e : 0xfaf0cd;
        if (clear) return region(label, 'T', w, h, new Color(0, true), new Color(fill), size);
        BufferedImage im = region(label, 'T', w, h, new Color(fill), new Color(hi ? 0x821432 : 0x191923), size);
        int pad = number(PADDED, n, 0);
        if (pad == 0) return im;
        BufferedImage padded = new BufferedImage(w + Math.abs(pad), h, BufferedImage.TYPE_INT_ARGB);
        padded.createGraphics().drawImage(im, Math.max(pad, 0), 0, null);
        return padded;
    }

    /** The number a table gives the first pattern that the name matches, else the default. */
    static int number(String[][] table, String n, int otherwise) {
        return Arrays.stream(table).filter(x -> n.matches(x[0])).mapToInt(x -> Integer.parseInt(x[1])).findFirst().orElse(otherwise);
    }

    /** Shelf-packs the regions into pages of at most 2048x2048 and writes the atlas in TextureAtlasData's format. */
    static void atlas(String path, List<Reg> regs) throws IOException {
        Path file = OUT.resolve(path);
        Files.createDirectories(file.getParent());
        String base = file.getFileName().toString().replace(".atlas", "");
        List<Reg> todo = new ArrayList<>(regs);
        todo.sort(Comparator.comparingInt((Reg r) -> -r.img.getHeight()));
        StringBuilder atlas = new StringBuilder();
        for (int page = 1; !todo.isEmpty(); page++) {
            BufferedImage pg = new BufferedImage(2048, 2048, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = pg.createGraphics();
            StringBuilder entries = new StringBuilder();
            List<int[]> shelves = new ArrayList<>(); // {y, next free x}
            int usedW = 0, usedH = 0;
            for (Iterator<Reg> it = todo.iterator(); it.hasNext(); ) {
                Reg r = it.next();
                int w = r.img.getWidth(), h = r.img.getHeight();
                int[] s = shelves.stream().filter(x -> x[1] + w <= 2048).findFirst().orElse(null);
                if (s == null && usedH + h + 2 > 2048) continue;
                if (s == null) shelves.add(s = new int[] {shelves.isEmpty() ? 0 : usedH + 2, 0});
                g.drawImage(r.img, s[1], s[0], null);
                entries.append(r.name).append("\n  bounds: ").append(s[1]).append(", ").append(s[0]).append(", ").append(w)
                    .append(", ").append(h).append('\n').append(r.index >= 0 ? "  index: " + r.index + "\n" : "");
                usedW = Math.max(usedW, s[1] + w);
                usedH = Math.max(usedH, s[0] + h);
                s[1] += w + 2;
                it.remove();
            }
            String png = base + (page == 1 ? "" : page) + ".png";
            save(pg.getSubimage(0, 0, usedW, usedH), file.resolveSibling(png));
            atlas.append('\n').append(png).append("\nsize: ").append(usedW).append(", ").append(usedH)
                .append("\nformat: RGBA8888\nfilter: Linear, Linear\nrepeat: none\n").append(entries);
        }
        Files.writeString(file, atlas);
    }

    static void png(String path, BufferedImage im) throws IOException {
        Files.createDirectories(OUT.resolve(path).getParent());
        save(im, OUT.resolve(path));
    }

    /** Writes a PNG at the strongest compression. */
    static void save(BufferedImage im, Path file) throws IOException {
        ImageWriter w = ImageIO.getImageWritersByFormatName("png").next();
        ImageWriteParam p = w.getDefaultWriteParam();
        p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        p.setCompressionQuality(0f);
        Files.deleteIfExists(file);
        try (ImageOutputStream o = ImageIO.createImageOutputStream(file.toFile())) {
            w.setOutput(o);
            w.write(null, new IIOImage(im, null, null), p);
        }
    }

    static void write(String path, String text) throws IOException {
        Files.createDirectories(OUT.resolve(path).getParent());
        Files.writeString(OUT.resolve(path), text);
    }

    /** A ScaledNumericValue as ParticleEmitter.save writes it; "active" only for values that are not always on. */
    static String val(boolean always, float hiMin, float hiMax, float... scaling) {
        StringBuilder s = new StringBuilder(always ? "" : "active: true\n").append("lowMin: 0.0\nlowMax: 0.0\nhighMin: ")
            .append(hiMin).append("\nhighMax: ").append(hiMax).append("\nrelative: false\nscalingCount: ").append(scaling.length);
        for (int i = 0; i < scaling.length; i++) s.append("\nscaling").append(i).append(": ").append(scaling[i]);
        s.append("\ntimelineCount: ").append(scaling.length);
        for (int i = 0; i < scaling.length; i++) s.append("\ntimeline").append(i).append(": ").append(i == 0 ? 0f : 1f);
        return s.append('\n').toString();
    }

    /** One burst emitter (1 s, 40 particles/s) of the given image, in ParticleEffect's text format. */
    static String particle(String image, float angleMin, float angleMax, float speed, float gravity, float size) {
        String off = "active: false\n";
        return "placeholder\n- Delay -\n" + off + "- Duration - \nlowMin: 1000.0\nlowMax: 1000.0\n- Count - \nmin: 0\nmax: 50\n"
            + "- Emission - \n" + val(true, 40, 40, 1) + "- Life - \n" + val(true, 800, 1000, 1) + "independent: false\n"
            + "- Life Offset - \n" + off + "independent: false\n- X Offset - \n" + off + "- Y Offset - \n" + off
            + "- Spawn Shape - \nshape: point\n- Spawn Width - \n" + val(true, 0, 0, 1) + "- Spawn Height - \n"
            + val(true, 0, 0, 1) + "- X Scale - \n" + val(true, size, size, 1) + "- Y Scale - \n" + off
            + "- Velocity - \n" + val(false, speed / 2, speed, 1) + "- Angle - \n" + val(false, angleMin, angleMax, 1)
            + "- Rotation - \n" + off + "- Wind - \n" + off + "- Gravity - \n" + val(false, gravity, gravity, 1)
            + "- Tint - \ncolorsCount: 3\ncolors0: 1.0\ncolors1: 1.0\ncolors2: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
            + "- Transparency - \n" + val(true, 1, 1, 1, 0) + "- Options - \nattached: false\ncontinuous: false\n"
            + "aligned: false\nadditive: false\nbehind: false\npremultipliedAlpha: false\nspriteMode: single\n"
            + "- Image Paths -\n" + image + "\n\n";
    }

    /** Short mono sine tones, one pitch per sound, encoded to 32 kbit/s MP3 by lame. */
    static void sounds() throws Exception {
        Files.createDirectories(OUT.resolve("sounds"));
        String[] names = SOUNDS.trim().split("\\s+");
        for (int i = 0; i < names.length; i++) {
            int n = (int) (44100 * (0.1 + 0.1 * (i % 3)));
            double f = 262 * Math.pow(2, i / 12.0);
            byte[] pcm = new byte[n * 2];
            for (int k = 0; k < n; k++) {
                double env = Math.min(1, Math.min(k, n - k) / 441.0);
                short v = (short) (6000 * env * Math.sin(2 * Math.PI * f * k / 44100));
                pcm[2 * k] = (byte) v;
                pcm[2 * k + 1] = (byte) (v >> 8);
            }
            File wav = File.createTempFile("tone", ".wav");
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(44100, 16, 1, true, false), n),
                AudioFileFormat.Type.WAVE, wav);
            Process p = new ProcessBuilder("lame", "--quiet", "-m", "m", "-b", "32", wav.toString(),
                OUT.resolve("sounds/" + names[i] + ".mp3").toString()).inheritIO().start();
            if (p.waitFor() != 0 | !wav.delete()) throw new IOException("lame failed for " + names[i]);
        }
    }
}
