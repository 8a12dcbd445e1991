/*
 * Routes incoming socket messages to the MultipleTables singleton, but only while multi-table mode
 * is on and the active multi-table info holds at least one table id. Otherwise every message is
 * dropped. Each recognized class ID selects one handler, and the message is cast to the type that
 * handler takes. Only the seat-balance case does more than forward: when the change concerns the
 * logged-in player, it first records the new balance in a map before passing the message on. A
 * single lazily created instance is shared through getInstance.
 */
package com.bralanor.ultimaterummy.utils;

import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ChangeSeatBalance;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GamePlayNotif;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameSetup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameStatus;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameWinner;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.KnockedOutPlayerList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerSeq;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerStateDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ResetCards;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableSeats;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableState;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;

public class MinitableMessageParser {

	/**
	 * Stays null until the first getInstance call, then holds the one shared parser.
	 */
	private static MinitableMessageParser instance = null;

	/**
	 * Simple class name, used as a prefix in log lines so they can be traced to this parser.
	 */
	protected final String CLASSNAME = getClass().getSimpleName();

	private MinitableMessageParser() {
		// Exists only to defeat instantiation.
	}

	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static MinitableMessageParser getInstance() {
		if (instance == null) {
			instance = new MinitableMessageParser();
		}
		return instance;
	}

	/**
	 * Socket messages will be parsed here and routed to their respective handler
	 * methods.
	 * 
	 * @param message
	 *            instance of type <code>AbstractMessage</code> which contains all
	 *            the details of the message
	 */
	public void parseSocketMessage(AbstractMessage message) {
		/**
		 * We need to stop parsing messages in case of Multi table flow if Multi Table
		 * is disabled in the Table client
		 */
		if (MultipleTables.getInstance().isMultipleTablesEnabled()
				&& MultipleTables.getInstance().getActiveMultiTableInfo() != null
				&& MultipleTables.getInstance().getActiveMultiTableInfo().getTableIdList() != null
				&& MultipleTables.getInstance().getActiveMultiTableInfo().getTableIdList().size() > 0) {
			/**
			 * If Multi-Table is enabled then only we will be parsing the socket messages
			 **/
			switch (message.getClassID()) {
			// Each case casts to the type paired with its class ID, so a message whose runtime
			// type differs from its ID throws ClassCastException here.
			case 6291471:
				MultipleTables.getInstance().gotTableState((TableState) message);
				break;
			case 6291474:
				MultipleTables.getInstance().gameSetup((GameSetup) message);
				break;
			case 6291486:
				MultipleTables.getInstance().shufflePlayers((PlayerSeq) message);
				break;
			case 6291503:
				MultipleTables.getInstance().onDealInfo((DealInfo) message);
				break;
			case 6291485:
				MultipleTables.getInstance().gamePlayNotif((GamePlayNotif) message);
				break;
			case 6291495:
				MultipleTables.getInstance().onPlayerStateDetails((PlayerStateDetails) message);
				break;
			case 6291497:
				MultipleTables.getInstance().onDeclareComplete((GameWinner) message);
				break;
			case 6291470:
				MultipleTables.getInstance().gotTableSeats((TableSeats) message);
				break;
			case 6291476:
				ChangeSeatBalance seatBalance = (ChangeSeatBalance) message;
				// Only a balance change for the logged-in player updates the seat-balance map,
				// keyed by the receiver ID with the updated balance.
				if (seatBalance.getGplayerID() == LoggedInUserData.getInstance().getPlayerID()) {
					LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " parseSocketMessage : seatBalance.getReceiverID() = "
							+ seatBalance.getReceiverID());
					MultipleTables.getInstance().updateSeatBalanceMap(seatBalance.getReceiverID(),
							seatBalance.getUpdateBal());

				}
				// Runs for every seat-balance message, whichever player it concerns; for the
				// logged-in player it runs after the map update.
				MultipleTables.getInstance().onChangeSeatBalance(seatBalance);
				break;
			case 6291475:
				MultipleTables.getInstance().gameStatus((GameStatus) message);
				break;
			case 6291510:
				MultipleTables.getInstance().onPlayerKnockedOut((KnockedOutPlayerList) message);
				break;
			case 6291508:
				MultipleTables.getInstance().onResetCards((ResetCards) message);
				break;
			// Any class ID not listed is ignored without logging.
			default:
				break;
			}
		}
	}
}
