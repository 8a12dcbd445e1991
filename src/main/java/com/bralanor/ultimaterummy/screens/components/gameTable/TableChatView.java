/*
 * Keeps one chat bubble per seat, placed beside each player's portrait with its arrow toward it,
 * behind a single shared instance. The constructor reads the player views from GamePlayUtils only
 * once, so seats that appear later get no bubble until clearInstance is called and getInstance
 * builds a new view. A message goes to the bubble stored under the sender's seat; clicking a
 * bubble blanks it, and clearChatView blanks all of them.
 */
package com.bralanor.ultimaterummy.screens.components.gameTable;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.ultimaterummy.screens.components.ChatBubble;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerView;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.GamePlayUtils.PlayerPositionsEnum;

import java.util.Iterator;

public class TableChatView extends Group {

	/**
	 * Bubbles are built from the player views that exist on the first getInstance after
	 * clearInstance, which each new table calls.
	 */
	private static TableChatView myInstance = null;
	/**
	 * Keyed by seat; a second player view on the same seat replaces the mapped bubble, but both
	 * bubbles stay added as actors.
	 */
	private ObjectMap<PlayerPositionsEnum, ChatBubble> chatBubbleList = new ObjectMap<PlayerPositionsEnum, ChatBubble> ();
	private TableChatView() {
		createChatBubble();
	}

	/**
	 * Builds the view lazily on the first call after clearInstance, with no locking.
	 */
	public static TableChatView getInstance() {
		if (myInstance == null) {
			myInstance = new TableChatView();
		}
		return myInstance;
	}


	public static void clearInstance() {
		myInstance= null;
	}

	private void createChatBubble() {
		for(PlayerView playerView : GamePlayUtils.getInstance().getPlayerViews()){

			PlayerPositionsEnum playerPositionEnum =  playerView.getMyPosition();

			// The portrait position is taken relative to the player view, so each case below adds
			// the view's own x and y to it.
			Vector2 playerPortraitPos = new Vector2(playerView.getPlayerPortraitPos());
			Vector2 playerPortraitDim = new Vector2(playerView.getPlayerPortraitDim());
			
			
			ChatBubble chatBubble;
			// Left seats and TOP use ARROW_LEFT and right seats use ARROW_RIGHT. The ±15 offsets pull
			// the bubble over the portrait edge.
			switch (playerPositionEnum) {
			case LEFT_BOTTOM:
				chatBubble = new ChatBubble(ChatBubble.ARROW_LEFT);
				chatBubble.setPosition(playerPortraitPos.x+ playerPortraitDim.x -15 +playerView.getX(),
						playerPortraitPos.y + 25+playerView.getY());

				break;
			case LEFT_TOP:
				chatBubble = new ChatBubble(ChatBubble.ARROW_LEFT);
				chatBubble.setPosition(playerPortraitPos.x+ playerPortraitDim.x - 15+playerView.getX(),
						playerPortraitPos.y + (chatBubble.getBubbleHeight()/2f)+ 5+playerView.getY());

				break;
			case RIGHT_BOTTOM:
				chatBubble = new ChatBubble(ChatBubble.ARROW_RIGHT);
				chatBubble.setPosition(playerPortraitPos.x - chatBubble.getBubbleWidth() + 15+playerView.getX(),
						playerPortraitPos.y + 25+playerView.getY());
				break;
			case RIGHT_TOP:
				chatBubble = new ChatBubble(ChatBubble.ARROW_RIGHT);
				chatBubble.setPosition(playerPortraitPos.x - chatBubble.getBubbleWidth() + 15+playerView.getX(),
						playerPortraitPos.y +  (chatBubble.getBubbleHeight()/2f) + 5+playerView.getY());
				break;
			case MY_POSITION:
				chatBubble = new ChatBubble(ChatBubble.ARROW_BOTTOM);
				// Centres the bubble horizontally over the portrait and sets it on the portrait's
				// top edge.
				chatBubble.setPosition(playerPortraitPos.x + playerPortraitDim.x/2 - chatBubble.getBubbleWidth()/2f+playerView.getX(),
						playerPortraitPos.y + playerPortraitDim.y +playerView.getY());
				break;
			case TOP:
				chatBubble = new ChatBubble(ChatBubble.ARROW_LEFT);
				chatBubble.setPosition(playerPortraitPos.x+ playerPortraitDim.x - 15+playerView.getX(),
						playerPortraitPos.y + 25+playerView.getY());
				break;
			default:
				// Any other seat gets a bottom-arrow bubble that is never positioned here.
				chatBubble = new ChatBubble(ChatBubble.ARROW_BOTTOM);
				break;
			}
			
			chatBubble.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// A click can land on a child of the bubble, so the listener's own actor is
					// the fallback when the target is not the bubble.
					if(event.getTarget() instanceof ChatBubble){
						((ChatBubble)event.getTarget()).setChatText("");
					}else if(event.getListenerActor() instanceof ChatBubble){
						((ChatBubble)event.getListenerActor()).setChatText("");
					}
				}
			});

			chatBubbleList.put( playerView.getMyPosition(),chatBubble);
			// Every bubble starts with empty text.
			chatBubble.setChatText("");
			addActor(chatBubble);
		}
	}
	
	public void showChatText(String chatMessage, PlayerView playerView){
		try {
			// A seat with no bubble gives null, and the resulting exception is caught and printed
			// rather than passed to the caller.
			ChatBubble chatBubble =  chatBubbleList.get(playerView.getMyPosition());
			chatBubble.setChatText(chatMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearChatView() {
		// Only blanks the text; the bubbles, their positions and their listeners stay in place.
		Iterator<ChatBubble> iterator = chatBubbleList.values().iterator();
		while (iterator.hasNext()) {
			iterator.next().setChatText("");
		}
		
	}
}
