/*
 * Shared base for the game's libGDX screens. It owns one GameStage, sends input to itself first
 * and then to the stage, and each frame advances the tweens and then acts and draws the stage. The
 * constructor builds the stage and skin, show() installs input routing, resume() restores the
 * contextual-deal state from local storage, and hide() disposes everything. Most other methods
 * open popups on the GameStage layers and send TrackingData events. Shared state lives in
 * singletons such as GlobalData, GamePlayUtils and MultipleTables, and in the "paymentsGroup" and
 * "miscellaneousGroup" local-storage groups. Empty or null-returning methods are hooks that
 * subclasses fill in.
 */
package com.bralanor.ultimaterummy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MathUtils;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.TimeTicker;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BackgroundProcessing;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ActiveMultiTableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ClaimNoLimitBonusResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealContextConfig;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.EarnChipsResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentShopDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentShopResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PromotionalStoreMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerList;
import com.bralanor.ultimaterummy.screens.components.ConfirmationWindow;
import com.bralanor.ultimaterummy.screens.components.CustomToastView;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerView;
import com.bralanor.ultimaterummy.screens.components.popups.AboutUsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.CustomRateUsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.DisconnectedPopup;
import com.bralanor.ultimaterummy.screens.components.popups.EnterCodePopup;
import com.bralanor.ultimaterummy.screens.components.popups.InformationPopup;
import com.bralanor.ultimaterummy.screens.components.popups.InviteFriendsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.MultipleTables.MiniTable;
import com.bralanor.ultimaterummy.screens.components.popups.NotEnoughChipsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.PaymentSuccessInfoPopup;
import com.bralanor.ultimaterummy.screens.components.popups.PermissionConfirmationPopup;
import com.bralanor.ultimaterummy.screens.components.popups.PromotionalMessagePopup;
import com.bralanor.ultimaterummy.screens.components.popups.RateUsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.ReferralSuccessPopup;
import com.bralanor.ultimaterummy.screens.components.popups.SettingsPopup;
import com.bralanor.ultimaterummy.screens.components.popups.Tournaments.TournamentResultPopup;
import com.bralanor.ultimaterummy.screens.components.popups.contextualDeal.ContextualDealGameScreen;
import com.bralanor.ultimaterummy.screens.components.popups.store.ScratchCardPopup;
import com.bralanor.ultimaterummy.screens.components.popups.store.StorePopup;
import com.bralanor.ultimaterummy.screens.components.popups.superBonus.SuperBonusBasePopup;
import com.bralanor.ultimaterummy.screens.components.popups.superBonus.SuperBonusClaimPopup;
import com.bralanor.ultimaterummy.screens.components.popups.superBonus.SuperBonusInfoPopup;
import com.bralanor.ultimaterummy.screens.components.popups.superBonus.SuperBonusNextStakePopup;
import com.bralanor.ultimaterummy.screens.components.popups.textTutorial.TextTutorialPopup;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.SocketMessageParser;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Extending InputProcessorAdapter lets the screen itself be placed in the input multiplexer ahead
 * of the stage, so a subclass can intercept keys or touches by overriding only the callbacks it
 * needs.
 */
public class BaseScreen extends InputProcessorAdapter implements Screen {

	/**
	 * Holds the runtime subclass's simple name, not "BaseScreen", so log lines show which concrete
	 * screen wrote them.
	 */
	protected final String CLASSNAME = this.getClass().getSimpleName();

	/**
	 * Loaded in the constructor and also registered as the main game skin, so components built
	 * later draw from the same atlas.
	 */
	protected Skin assetsSkin = null;
	protected TournamentResultPopup tournamentResultPopup = null;
	/**
	 * Reused while it is still attached to a parent; createContextualDealWindow builds a new one
	 * only after this one has been detached.
	 */
	protected ContextualDealGameScreen contextualDealPopup = null;
	/**
	 * Kept so that opening the window again first removes the previous instance instead of
	 * stacking a second one.
	 */
	private NotEnoughChipsPopup notEnoughChipsPopup = null;
	/**
	 * Kept so that a referral error can be written into this popup while it is still on screen.
	 */
	private EnterCodePopup enterCodePopup = null;
	private GameStage stage = null;
	/**
	 * Created up front only for lobby and gameplay screens; elsewhere it stays null until
	 * showTextTutorial creates it.
	 */
	private TextTutorialPopup textTutorial = null;
	private CustomRateUsPopup customRateUsPopup = null;

	/**
	 * Read when a contextual-deal popup is dismissed, not when it is created, so the latest value
	 * set through setIsShowGlowAnim is the one passed on.
	 */
	private boolean isShowGlowAnim = false;

	public BaseScreen() {
		// Stops every running tween before the new stage exists, so tweens started by the previous
		// screen stop updating its actors.
		Assets.getTweenManager().killAll();
		stage = new GameStage();
		assetsSkin = Assets.getSkin("ultimaterummy.atlas");
		Assets.setMainGameSkin(assetsSkin);
		// Only these two screen types get the tutorial ahead of time; onLanguageChange rebuilds it
		// only when it already exists.
		if (this instanceof LobbyScreen || this instanceof GamePlayScreen) {
			textTutorial = new TextTutorialPopup();
		}
	}

	@Override
	public void show() {
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// The multiplexer offers each event to this screen first; the stage receives the event
		// only if the screen's handler returns false.
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);

		// Recomputes the promotional store countdown each time the screen is shown, using the
		// stored receive time.
		resetPromotionalStoreTime();
	}

	@Override
	public void render(float delta) {
		
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// Any exception thrown by the tween update or by stage act/draw is caught here and passed
		// to the current controller's handleStageCrash, so it does not propagate out of the render
		// loop.
		try {
			if (Assets.getTweenManager() != null) {
				Assets.getTweenManager().update(delta);
			}

			stage.act(delta);
			stage.draw();
		} catch (Exception e) {
			GlobalData.getInstance().getCurrController().handleStageCrash();
		}
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera in the resized viewport.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.VIBRATION, 3);
	}

	@Override
	public void resume() {
		// Tweens are killed on resume and the background-processing animation is restarted on the
		// current stage state.
		Assets.getTweenManager().killAll();
		BackgroundProcessing.getInstance().restartAnimation();

		// The deal is stored as a JSON string, together with the time in milliseconds at which it
		// was received.
		String dccString = LocalStorageUtility.getStringValue("paymentsGroup", "contextDealData");
		long dataReceivedTime = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealDataReceivedTime");
		long currentTime = new Date().getTime();
		DealContextConfig dcc = new DealContextConfig();
		// Nothing is restored when no deal data is stored; the promotional store time is
		// recalculated on resume either way. If parsing fails, the trace is printed and dcc keeps
		// its default values.
		if (dccString != null && !dccString.isEmpty()) {
			try {
				dcc.fromJSON(dccString);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The expiry value is treated as a duration counted from the receive time, e.g. an
			// expiry of 600000 ms received 200000 ms ago leaves 400000 ms.
			long timeleft = dcc.getDealExpiryTime() - (currentTime - dataReceivedTime);
			// The stored close time is also a duration measured from the receive time, not a
			// timestamp.
			long popupTime = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealPopupCloseTime");
			// The popup is reopened only while part of that duration remains, e.g. 3600000 ms
			// stored and 1000000 ms elapsed leaves 2600000 ms, which is positive.
			if (popupTime - (currentTime - dataReceivedTime) > 0) {
				// ONE_HR is one hour in milliseconds, so isButtonClick is true when the stored
				// close time is longer than an hour.
				boolean isButtonClick = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealPopupCloseTime") > ValuesConstants.ONE_HR;
				GlobalData.getInstance().getCurrController().showContextualDealWindow(isButtonClick, true);
			} else {
				// Once the close time has run out, any deal popup still held by this screen is
				// removed.
				if (contextualDealPopup != null) {
					contextualDealPopup.removeFromOutside();
				}
			}
			// The remaining time can be zero or negative here; deciding what to show is left to
			// the subclass hook.
			showContextualDealBtnOnResume(timeleft, dcc.getDealId());
		}
		resetPromotionalStoreTime();
	}

	/**
	 * Time left is the stored duration minus the time elapsed since it was received, e.g. 300000
	 * ms stored 120000 ms ago gives 180000 ms. The result is stored even when negative. Both
	 * values are written by onPromotionalMessage, and only gameplay and lobby screens update the
	 * global value.
	 */
	private void resetPromotionalStoreTime() {
		if (this instanceof GamePlayScreen || this instanceof LobbyScreen) {
			long promoStoreTime = LocalStorageUtility.getLongValue("miscellaneousGroup", "promoStoreReceivedTime");
			long promoStoreTimeLeft = LocalStorageUtility.getLongValue("miscellaneousGroup", "promoStoreTimeLeft");
			promoStoreTimeLeft -= (new Date().getTime() - promoStoreTime);
			GlobalData.getInstance().setPromotionalMessageTimeLeft(promoStoreTimeLeft);
		}
	}

	/**
	 * The ticker is added hidden to layer 1; the caller decides when to make it visible.
	 */
	public void attachPromotionalTimeTicker(TimeTicker timeTicker) {
		timeTicker.setVisible(false);
		GameStage.getLayer1().addActor(timeTicker);
	}

	/**
	 * No-op hook; resume() calls it with the remaining deal time and the deal id.
	 */
	protected void showContextualDealBtnOnResume(long timeLeft, int dealID) {
	}

	/**
	 * Only the stored product id is cleared; the deal JSON, its receive time and its close time
	 * stay in storage.
	 */
	public void removeContextualDeal() {
		LocalStorageUtility.clearData("paymentsGroup", "contextDealProductId");
	}

	public void removeSaleAnimation() {
	}

	public void onClaimNoLimitBonusResponse(ClaimNoLimitBonusResponse response) {

	}

	/**
	 * Hiding disposes the stage, so once another screen replaces this one the instance cannot be
	 * drawn again.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void dispose() {
		// The background progress indicator is hidden before the stage goes away, and a failure
		// while disposing the stage is printed rather than thrown.
		UltimateRummy.getInstance().hideBackgroundProgress();
		try {
			stage.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Backgrounds come from a separate JPEG atlas, not the main skin; the image is sized,
	 * vertically centred and added to the background layer.
	 */
	protected void createBg(String bgName) {
		Skin bgSkin = Assets.getSkin("screenbgjpeg.atlas");
		Image bg = new Image(bgSkin.getDrawable(bgName));
		Assets.setActorSize(bg);
		Assets.verticalCenterActor(bg);
		GameStage.getBackgroundLayer().addActor(bg);
	}

	/**
	 * Hook for the on-screen chip counter position; the base returns null, and the value is passed
	 * to TournamentResultPopup.
	 */
	public Vector2 gameHUDChipPosition() {
		return null;
	}

	public void onLanguageChange() {
		// The splash screen has none of the views refreshed below, so it returns straight away.
		if (this instanceof SplashScreen) {
			return;
		}
		if (GamePlayUtils.getInstance().getPlayerViews() != null) {
			for (PlayerView player : GamePlayUtils.getInstance().getPlayerViews()) {
				player.onLanguageChange();
			}
		}
		StorePopup.getInstance().onLanguageChange();
		DisconnectedPopup.getInstance().onLanguageChange();
		// All open popups are closed after the store and disconnected popup update their text, so
		// nothing stays on screen with the old language.
		ViewUtils.removeAllPopups();
		// The tutorial is rebuilt rather than updated, and only if one existed, so screens without
		// a tutorial still have none afterwards.
		if (textTutorial != null) {
			textTutorial.clear();
			textTutorial.remove();
			textTutorial = null;
			textTutorial = new TextTutorialPopup();
		}
		CustomToastView.getInstance().onLanguageChange();
	}

	public void showSettingsWindow() {
		// Settings open only after the ABFeatures message has been received; until then the call
		// does nothing.
		if (GlobalData.getInstance().getSocketMessage(ABFeatures.class) != null) {
			SettingsPopup settingsView = new SettingsPopup();
			GameStage.getPopupsLayer2().addActor(settingsView);
			settingsView.animateOpen();
			settingsView.show(true, true);

			// Any screen other than gameplay is reported as "Lobby" in tracking.
			String s = (this instanceof GamePlayScreen) ? "GamePlay" : "Lobby";

			TrackingData trackData = new TrackingData();
			trackData.setSt1("Settings");
			trackData.setSt2("Click");
			trackData.setSt3(s);
			trackData.setName("GameBtnSettings");
			TrackingUtility.trackAction(trackData);
		}
	}

	public void showTextTutorial() {
		// Other popups are closed first, so the tutorial is the only popup left on layer 2.
		ViewUtils.removeAllPopups();
		if (textTutorial == null) {
			textTutorial = new TextTutorialPopup();
		}
		textTutorial.animateOpen();
		textTutorial.show(true, false);
		GameStage.getPopupsLayer2().addActor(textTutorial);
		// On the gameplay screen the tab for the current rummy variant is selected, checked in the
		// order bets, deals, knockout; elsewhere the popup keeps its default tab.
		if (GamePlayUtils.getInstance().isBetsRummy() && this instanceof GamePlayScreen) {
			setTextTuturoalTab("betRummy");
		} else if (GamePlayUtils.getInstance().isDealsRummy() && this instanceof GamePlayScreen) {
			setTextTuturoalTab("dealsRummy");
		} else if (GamePlayUtils.getInstance().isKnockOutRummy() && this instanceof GamePlayScreen) {
			setTextTuturoalTab("knockoutRummy");
		}
	}

	/**
	 * Requires textTutorial to be non-null, which showTextTutorial guarantees before calling it.
	 */
	public void setTextTuturoalTab(String buttonName) {
		textTutorial.selectButton(buttonName, .1f);
	}

	public void hideTextTutorial() {
		if (textTutorial != null) {
			textTutorial.dismiss();
			// Dropping the reference means the next showTextTutorial builds a new popup.
			textTutorial = null;
		}
	}

	public void showBackgroundProgress() {
		// The splash screen never gets the background progress overlay.
		if (!(this instanceof SplashScreen)) {
			BackgroundProcessing.getInstance().addTo(stage);
		}
	}

	/**
	 * Hook that the store close callback calls when the ads free-chips offer should follow.
	 */
	public void showAdsFreeChipsPopup() {

	}

	/**
	 * The rate-us flag is set before either branch. popupId is passed to either popup. Any earlier
	 * custom popup is closed before being replaced.
	 */
	public void showRateUsPopup(int popupId) {
		GlobalData.getInstance().setRateUsShown(true);
		ABFeatures abf = ((ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class));
		// The custom rate popup is used only when ABFeatures has arrived and enables new rates;
		// otherwise the older popup goes on layer 1 without the open animation.
		if (abf != null && abf.isNewRates()) {
			if (customRateUsPopup != null) {
				customRateUsPopup.closePopup();
			}
			customRateUsPopup = new CustomRateUsPopup(popupId);
			GameStage.getPopupsLayer2().addActor(customRateUsPopup);
			customRateUsPopup.animateOpen();
			customRateUsPopup.show(true, true);
		} else {
			RateUsPopup rateUsPopup = new RateUsPopup(popupId);
			GameStage.getPopupsLayer1().addActor(rateUsPopup);
			rateUsPopup.show(true, true);
		}

	}

	/**
	 * Only deals and knockout modes have a tournament result. The list is also saved in GlobalData
	 * (possibly as null) before the search.
	 */
	public void showTournamentResultPopup() {
		if (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) {
			TrnPlayerList trnPlayerList = (TrnPlayerList) GlobalData.getInstance().getSocketMessage(TrnPlayerList.class);
			GlobalData.getInstance().setTrnPlayerList(trnPlayerList);
			if (trnPlayerList != null) {
				for (int i = 0; i < trnPlayerList.getPlayerList().size(); i++) {
					TrnPlayerDet trnPlayerDet = trnPlayerList.getPlayerList().get(i);
					// Only the logged-in player's own entry opens a popup; the loop stops at the
					// first match.
					if (trnPlayerDet.getTrnPlayer() != LoggedInUserData.getInstance().getPlayerID()) {
						continue;
					}
					tournamentResultPopup = new TournamentResultPopup(trnPlayerDet, gameHUDChipPosition(),
							trnPlayerList.getTournamentType(), 0, false);
					GameStage.getPopupsLayer1().addActor(tournamentResultPopup);
					tournamentResultPopup.animateOpen();
					tournamentResultPopup.show(true, true);
					GlobalData.getInstance().setIsTournamentResultPopupOpened(true);
					break;
				}
				// The list is removed from the message store after use, so the same result is not
				// shown again.
				GlobalData.getInstance().removeSocketMessage(TrnPlayerList.class);
			}
			GlobalData.getInstance().removeSocketMessage(TrnPlayerList.class);
		}
	}

	/**
	 * When multi-table play is enabled and a status-1 response reaches the gameplay screen, the
	 * boot-out flow replaces the store. With mini tables active, the table named by the receiver
	 * id is tracked and removed. With none active, the boot-out popup appears only if the
	 * menu-switch table differs from the active one, and otherwise nothing is shown. Every other
	 * case opens the store and then the out-of-chips popup.
	 */
	public void openStoreWindow(PaymentShopResponse shopResponse, boolean isShowOutOfChipsPopup) {
		List<PaymentShopDetails> shopDetails = shopResponse.getShopDetails();
		if (MultipleTables.getInstance().isMultipleTablesEnabled()) {
			ActiveMultiTableInfo amti = MultipleTables.getInstance().getActiveMultiTableInfo();
			if (amti != null && amti.getTableIdList().size() > 0) {
				if (shopResponse.getStatus() == 1 && this instanceof GamePlayScreen) {
					// The response's receiver id is the id of the table being booted.
					long tableId = shopResponse.getReceiverID();

					MiniTable mt = MultipleTables.getInstance().getMiniTableByTableId(tableId);
					long gameId = 0;
					if (mt != null && mt.getGameSetup() != null) {
						gameId = mt.getGameSetup().getGameId();
					}

					TrackingData trackData = new TrackingData();
					// Tracked as "tableId_gameId", e.g. table 42 running game 7 gives "42_7"; the
					// game id stays 0 when the mini table or its setup is missing.
					trackData.setSt1(tableId + "_" + gameId);
					trackData.setSt2("1");
					MiniTable bootOutTable = MultipleTables.getInstance().getMiniTableByTableId(tableId);
					MiniTable activeTable = MultipleTables.getInstance().getMiniTableByTableId(MultipleTables.getInstance().getCurrentlyActiveTableId());

					if (bootOutTable != null && activeTable != null) {
						// The "bootedTableNumber_activeTableNumber" pair is left out if either
						// table cannot be found.
						trackData.setSt3(bootOutTable.getTableNumber() + "_" + activeTable.getTableNumber());
					}
					trackData.setName("MTBooted");
					AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
					if (adr != null) {
						trackData.setValue("" + adr.getChipsStck());
					}
					TrackingUtility.trackAction(trackData);

					LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : openStoreWindow : tableId = " + tableId);
					// The mini table is removed before the boot-out popup is shown.
					MultipleTables.getInstance().doRemoveMiniTable(tableId, true);
					showMiniTableBootOutPopup(true);
				} else {
					doOpenStoreWindow(shopDetails, isShowOutOfChipsPopup);
					showOutOfChipsPopup(isShowOutOfChipsPopup);
				}
			} else {
				if (shopResponse.getStatus() == 1 && this instanceof GamePlayScreen) {
					long menuSwitchTableId = MultipleTables.getInstance().getMiniTableIdWhileMenuSwitch();
					long activeTableId = MultipleTables.getInstance().getCurrentlyActiveTableId();
					if (MultipleTables.getInstance().getMiniTableIdWhileMenuSwitch() != MultipleTables.getInstance()
							.getCurrentlyActiveTableId()) {
						showMiniTableBootOutPopup(true);
					}
				} else {
					doOpenStoreWindow(shopDetails, isShowOutOfChipsPopup);
					showOutOfChipsPopup(isShowOutOfChipsPopup);
				}
			}
		} else {
			doOpenStoreWindow(shopDetails, isShowOutOfChipsPopup);
			// The out-of-chips popup is added to layer 2 after the store, so it is drawn above it.
			showOutOfChipsPopup(isShowOutOfChipsPopup);
		}
	}

	/**
	 * The store is a singleton that is refilled and reattached on each call. Its close callback is
	 * replaced every time, so only the latest opening's flag counts.
	 */
	public void doOpenStoreWindow(List<PaymentShopDetails> shopDetails, final boolean isShowOutOfChipsPopup) {
		StorePopup.getInstance().setStoreData(shopDetails);
		GameStage.getPopupsLayer2().addActor(StorePopup.getInstance());
		StorePopup.getInstance().animateOpen();
		StorePopup.getInstance().show(true, true);
		StorePopup.getInstance().setPopupCloseCallback(new BasePopup.PopupCloseCallback() {
			@Override
			public void dismiss() {
				// The callback clears itself, so it runs once for this opening and not when the
				// store is closed later from somewhere else.
				StorePopup.getInstance().setPopupCloseCallback(null);
				// The ads free-chips popup follows only when this opening came with the
				// out-of-chips flag, the lobby ads button is enabled, and the player type equals
				// 2.
				if (isShowOutOfChipsPopup && GlobalData.getInstance().getIsShowAdsBtnInLobby()
						&& GlobalData.getInstance().getTypeOfPlayer() == 2) {
					showAdsFreeChipsPopup();
					GlobalData.getInstance().setWatchAdsContext("AdPopup");
				}

			}
		});

		String s = (this instanceof GamePlayScreen) ? "GamePlay" : "Lobby";
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Store");
		trackData.setSt2("Display");
		trackData.setSt3(s);
		trackData.setName("StoreEntered");
		TrackingUtility.trackAction(trackData);
	}

	public void onPromotionalMessage(PromotionalStoreMessage message) {
		// Both the receive time and the duration are stored, because resetPromotionalStoreTime
		// recomputes the time left from them after a pause or screen change.
		LocalStorageUtility.storeLocally("miscellaneousGroup", "promoStoreReceivedTime", new Date().getTime());
		LocalStorageUtility.storeLocally("miscellaneousGroup", "promoStoreTimeLeft", message.getDuration());
		StorePopup.getInstance().onPromotionalMessage(message);
	}

	public void showPromotionalMessagePopupFromSticker(PromotionalStoreMessage message, Map<String, Float> stickerPosition) {
		PromotionalMessagePopup popup = new PromotionalMessagePopup(message);
		// The popup opens from the sticker's position and closes back toward it.
		popup.animateOpen(stickerPosition);
		popup.setCloseAnimateParameters(stickerPosition);
		popup.show(true, true);
		GameStage.getPopupsLayer2().addActor(popup);
	}

	/**
	 * The popup also shows when the flag is false but the no-chips status is already 1. This
	 * method sets the status to 1; closing the popup resets it.
	 */
	private void showOutOfChipsPopup(boolean isShowOutOfChipsPopup) {
		if (isShowOutOfChipsPopup || GamePlayUtils.getInstance().getNoChipsPopupStatus() == 1) {
			ABFeatures abf = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
			// Without ABFeatures the previously stored boot-out popup type is kept.
			if (abf != null)
				GlobalData.getInstance().setBootedOutPopupType(abf.getBootoutPopupType());
			GamePlayUtils.getInstance().setNoChipsPopupStatus(1);
			showOutOfChipsWindow();
		}
	}

	public void showOutOfChipsWindow() {
		// Any earlier instance is removed so only one out-of-chips popup is attached; the open
		// flag in GlobalData is set each time.
		if (notEnoughChipsPopup != null) {
			notEnoughChipsPopup.removeFromOutside();
		}
		notEnoughChipsPopup = new NotEnoughChipsPopup();
		GlobalData.getInstance().setIsNotEnoughChipsPopupsOpen(true);
		GameStage.getPopupsLayer2().addActor(notEnoughChipsPopup);
		notEnoughChipsPopup.animateOpen();
		notEnoughChipsPopup.show(true, true);
	}

	public void showExitGamePopup() {
		ConfirmationWindow exitWindow = new ConfirmationWindow("gameExitHeader", "gameExitMessage", "", 5,
				new ConfirmationWindow.ConfirmationCallback() {
					@Override
					public void onYesButton() {
						// Yes quits the application, and No just closes the window.
						Gdx.app.exit();
					}

					@Override
					public void onNoButton() {
					}
				}, false);
		// On the top layer, so that it shows above the reconnect popup when offline
		GameStage.getTopLayer().addActor(exitWindow);
		exitWindow.animateOpen();
		exitWindow.show(true, true);
	}

	public void setIsShowGlowAnim(boolean isShow) {
		this.isShowGlowAnim = isShow;
	}

	public void createContextualDealWindow(DealContextConfig dcc, boolean isBtnClick, boolean isShowOutOfChipsPopup) {
		// A new popup is built only when none exists or the old one has been detached. The base
		// getContextualPopup returns null, so on screens that do not override it nothing is shown
		// or tracked.
		if (contextualDealPopup == null || !contextualDealPopup.hasParent()) {
			if (contextualDealPopup != null) {
				contextualDealPopup.removeFromOutside();
			}
			contextualDealPopup = getContextualPopup();
			if (contextualDealPopup != null) {
				contextualDealPopup.setData(dcc, isBtnClick);
				GameStage.getPopupsLayer2().addActor(contextualDealPopup);
				setContextualDealPopupAnimatePosition(isBtnClick);
				contextualDealPopup.show(true, true);
				contextualDealPopup.setPopupCloseCallback(new BasePopup.PopupCloseCallback() {
					@Override
					public void dismiss() {
						// The current glow flag is read when the popup closes, so a value set
						// after opening still applies.
						GlobalData.getInstance().getCurrController().checkDealButtonAvailable(isShowGlowAnim);
					}
				});

				TrackingData trackData = new TrackingData();
				// st1 holds the stored deal counter, st2 the last played stake and value the deal
				// id.
				trackData.setSt1("" + LocalStorageUtility.getIntValue("paymentsGroup", "contextDealNumber"));
				trackData.setSt2("" + GlobalData.getInstance().getLastPlayedStake());
				trackData.setValue("" + dcc.getDealId());
				// An automatic opening records the product id and a screen-specific name; a reopen
				// from the button records the screen in st3 under "ReopenDeal".
				if (!isBtnClick) {
					trackData.setSt3("" + dcc.getProdId());
					if (this instanceof GamePlayScreen)
						trackData.setName("DealGame");
					else
						trackData.setName("DealLobby");
				} else {
					if (this instanceof GamePlayScreen)
						trackData.setSt3("GameScreen");
					else
						trackData.setSt3("Lobby");
					trackData.setName("ReopenDeal");
				}
				TrackingUtility.trackAction(trackData);
			}
		}
	}

	public void showContextualDealBtn(boolean isShow, long timeLeft, int dealID, boolean isAnimateGlow) {

	}

	/**
	 * Hook that supplies the screen's deal popup; the base has none.
	 */
	protected ContextualDealGameScreen getContextualPopup() {
		return null;
	}

	protected void setContextualDealPopupAnimatePosition(boolean isButtonClick) {
	}

	public void showReferralSuccessPopup(long chips, int status, String refCode, boolean isFBReferral) {
		// Status 2 is the invalid-code case. The error goes into the enter-code popup if it is
		// still attached; otherwise it is shown as a toast and tracked.
		if (status == 2) {
			String errorMsg = "Code entered is invalid";
			if (enterCodePopup != null && enterCodePopup.hasParent()) {
				enterCodePopup.showErrorMessage(errorMsg);
			} else {
				UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_TOAST, errorMsg);
				GlobalData.getInstance().getCurrController().trackEnterCodeErrorMsg(refCode);
			}
			// Both error paths move on to the next queued popup; the success path does not, which
			// leaves the queue waiting on the success popup.
			SocketMessageParser.getInstance().loadNextPopupFromList();
		} else if (chips == 0 && status == 1) {
			ViewUtils.removeAllPopups();
			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_TOAST, "Referral bonus has been claimed previously");
			GlobalData.getInstance().getCurrController().trackEnterCodeErrorMsg(refCode);
			SocketMessageParser.getInstance().loadNextPopupFromList();
		} else {
			ViewUtils.removeAllPopups();
			ReferralSuccessPopup referralSuccessPopup = new ReferralSuccessPopup(chips, isFBReferral);
			referralSuccessPopup.animateOpen();
			GameStage.getPopupsLayer2().addActor(referralSuccessPopup);
			referralSuccessPopup.show(true, true);
		}
	}

	public void showPaymentSuccessPopup(int productID, long chipsPurchased, long offerChips) {
		// All popups are closed first, so the success popup is not hidden behind the store or a
		// deal popup.
		ViewUtils.removeAllPopups();
		PaymentSuccessInfoPopup paymentSuccessPopup = new PaymentSuccessInfoPopup(productID, chipsPurchased, offerChips);
		paymentSuccessPopup.animateOpen();
		GameStage.getPopupsLayer2().addActor(paymentSuccessPopup);
		paymentSuccessPopup.show(true, true);
	}

	public void showPaymentFailurePopup(final int productID) {
		InformationPopup paymentFailurePopup = new InformationPopup("transactionFailure", "transactionFailMessage", "tryAgainButton", true,
				new InformationPopup.InformationPopupButtonClickCallback() {
					@Override
					public void onButtonClick() {
						// Retry sends a new payment init request for the same product id captured
						// when the popup was created.
						GlobalData.getInstance().getCurrController().sendPaymentInitRequest(productID);
					}
				});
		paymentFailurePopup.animateOpen();
		GameStage.getPopupsLayer2().addActor(paymentFailurePopup);
		paymentFailurePopup.show(true, true);
	}

	public void showAboutUsPopup() {
		AboutUsPopup aboutUsPopup = new AboutUsPopup();
		GameStage.getPopupsLayer2().addActor(aboutUsPopup);
		aboutUsPopup.animateOpen();
		aboutUsPopup.show(true, true);
	}

	public void showCustomtoast(String message, int closeTimeInSeconds) {
		// The shared toast is cleared and detached before being re-added to the top layer, so it
		// ends up as that layer's last child and draws above everything already there.
		CustomToastView.getInstance().clearMessage();
		CustomToastView.getInstance().remove();
		CustomToastView.getInstance().setYPos(0.1f);

		GameStage.getTopLayer().addActor(CustomToastView.getInstance());
		CustomToastView.getInstance().showMessage(message, closeTimeInSeconds);
	}

	/**
	 * Kept so updateScratchCardWindow can send results to the popup that is already open.
	 */
	private ScratchCardPopup scratchCardPopup = null;

	public void showScratchCardPopup() {
		// It always opens in enter-code mode, and any previous reference is replaced.
		scratchCardPopup = new ScratchCardPopup(ScratchCardPopup.WindowType.ENTER_CODE);
		GameStage.getPopupsLayer2().addActor(scratchCardPopup);
		scratchCardPopup.animateOpen();
		scratchCardPopup.show(true, true);

		TrackingData trackingData = new TrackingData();
		trackingData.setSt1("Scratchcard");
		trackingData.setName("ScratchEnter");
		TrackingUtility.trackAction(trackingData);
	}

	public void showFreeChipsWindow(final EarnChipsResponse earnChipsResponse) {
		// The popup is built inside postRunnable, so it is created on the render thread even when
		// the response arrives on another thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				InviteFriendsPopup inviteFriendsLoginPopup = new InviteFriendsPopup();
				inviteFriendsLoginPopup.setData(earnChipsResponse);
				GameStage.getPopupsLayer1().addActor(inviteFriendsLoginPopup);
				inviteFriendsLoginPopup.animateOpen();
				inviteFriendsLoginPopup.show(true, true);
			}
		});
	}

	public void showEnterCodePopup() {
		// The reference lets showReferralSuccessPopup write error text into this popup.
		enterCodePopup = new EnterCodePopup();
		GameStage.getPopupsLayer2().addActor(enterCodePopup);
		enterCodePopup.animateOpen();
		enterCodePopup.show(true, true);
	}

	public void updateScratchCardWindow(Map<String, Object> scratchCodeResponseData) {
		// If the card popup was never opened or has been detached, a fresh one is opened before
		// the update is applied.
		if (scratchCardPopup == null || !scratchCardPopup.hasParent()) {
			showScratchCardPopup();
		}
		scratchCardPopup.update(scratchCodeResponseData);
	}

	/**
	 * Hook for the multi-table boot-out popup; openStoreWindow always passes true.
	 */
	public void showMiniTableBootOutPopup(boolean isNotEnoughChips) {
	}

	public void showDeviceIdPermissionWindow() {
		PermissionConfirmationPopup perPopup = new PermissionConfirmationPopup(false,
				"We need your device details to save\nguest account information. Denying\nthis permission might reset your guest\nchips.\n\nPlease accept the next permission\nto store device details.", true,
				new PermissionConfirmationPopup.PermissionPopupButtonClickCallback() {

					@Override
					public void onYesButtonClick() {
						// Accepting asks the platform layer to show the native permission dialog,
						// with "idPermission" as the request.
						UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_PERMISSION_WINDOW, "idPermission");
					}

					@Override
					public void onNoButtonClick() {

					}
				});
		perPopup.show(true, true);
		// The popup goes on layer 3; the local variable shadows the perPopup field, so this popup
		// is not tracked by it.
		GameStage.getLayer3().addActor(perPopup);

		ArrayList<String> objectList = new ArrayList<String>();
		objectList.add("Custom");
		objectList.add("Device id");
		objectList.add("PermissionRequested");
		GlobalData.getInstance().getCurrController().marshMallowTracking(objectList);
	}

	/**
	 * Prevents a second storage-permission popup while one is still attached.
	 */
	PermissionConfirmationPopup perPopup;

	public void showPermissionConfirmationPopup(final String data) {
		if (perPopup == null || !perPopup.hasParent()) {
			perPopup = new PermissionConfirmationPopup(true, "", false,
					new PermissionConfirmationPopup.PermissionPopupButtonClickCallback() {
						@Override
						public void onYesButtonClick() {
							// The caller's data string is passed unchanged to the native
							// permission request.
							showNativePermissionPopup(data);
						}

						@Override
						public void onNoButtonClick() {

						}
					});
			perPopup.show(true, true);
			long currentTime = new Date().getTime();
			// The time the request was shown is saved in milliseconds under the miscellaneous
			// group.
			LocalStorageUtility.storeLocally("miscellaneousGroup", "curretntimeforpermission", currentTime);
			// This popup is added to the stage root rather than to one of the GameStage layers.
			stage.addActor(perPopup);

			ArrayList<String> objectList = new ArrayList<String>();
			objectList.add("Custom");
			objectList.add("Storage");
			objectList.add("PermissionRequested");
			GlobalData.getInstance().getCurrController().marshMallowTracking(objectList);
		}
	}

	private void showNativePermissionPopup(String data) {
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_PERMISSION_WINDOW, data);
	}

	public void showBonusInfoPopup(long stakeValue) {
		long bonusValue = 0;
		int gamesLeft = 0;
		int numberOfGames = 0;
		int gamesPlayed = 0;
		RummyHSCondList hsCondList = (RummyHSCondList) GlobalData.getInstance().getSocketMessage(RummyHSCondList.class);
		List<RummyHSCondDet> condDetList = hsCondList.getGetAllTemplate();
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		// The first condition whose table type equals the stake and whose path contains the player
		// id is used, e.g. 10 games with 3 played leaves 7. If nothing matches, the popup shows
		// zeros.
		for (RummyHSCondDet condDet : condDetList) {
			if (condDet.getTableType() == stakeValue) {
				if (MathUtils.isIDFallsInPath(playerID, condDet.getPath())) {
					bonusValue = condDet.getBonus();
					numberOfGames = condDet.getNoOfGames();
					gamesPlayed = condDet.getGamesPlayed();
					gamesLeft = numberOfGames - gamesPlayed;

					break;
				}
			}
		}

		SuperBonusInfoPopup infoPopup = new SuperBonusInfoPopup(bonusValue, GlobalData.getInstance().getBonusTimeLeft(), gamesLeft);
		infoPopup.animateOpen();
		infoPopup.show(true, true);
		GameStage.getPopupsLayer1().addActor(infoPopup);

		// The bonus status is tracked only from the gameplay screen.
		if (this instanceof GamePlayScreen) {
			TrackingData trackData = new TrackingData();
			trackData.setSt1("" + bonusValue);
			trackData.setSt2("" + numberOfGames);
			trackData.setSt3("" + GlobalData.getInstance().getCurrentStake());
			trackData.setName("HSStatus");
			trackData.setValue("" + gamesPlayed);
			TrackingUtility.trackAction(trackData);
		}
	}

	protected void showSuperBonusClaimPopup(long totalBonus, long stake) {
		SuperBonusBasePopup claimPopup = null;
		if (this instanceof GamePlayScreen) {
			RummyHSCondDet nextBonusDet = GlobalData.getInstance().getNextStakeDetails();
			long playerChips = ((AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class)).getChipsStck();

			// the next stake is offered only if the player has chips for 80 times its table value
			if (nextBonusDet != null && nextBonusDet.getTableType() * 80 <= playerChips) {
				claimPopup = new SuperBonusNextStakePopup(totalBonus, nextBonusDet.getBonus(), nextBonusDet.getTableType(), nextBonusDet.getNoOfGames());
			} else {
				claimPopup = new SuperBonusClaimPopup(totalBonus);
			}
		} else {
			claimPopup = new SuperBonusClaimPopup(totalBonus);
		}
		claimPopup.animateOpen();
		claimPopup.show(true, true);
		GameStage.getPopupsLayer2().addActor(claimPopup);

		TrackingData trackData = new TrackingData();
		trackData.setSt3("" + stake);
		// The event name tells gameplay claims ("HSBonus") apart from claims on other screens
		// ("HSCollect").
		trackData.setName(this instanceof GamePlayScreen ? "HSBonus" : "HSCollect");
		trackData.setValue("" + totalBonus);
		TrackingUtility.trackAction(trackData);
	}
}
