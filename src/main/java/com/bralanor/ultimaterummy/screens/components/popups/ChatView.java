/*
 * Builds a chat popup that sends either a typed line or one of the predefined messages to the
 * player's current table, then closes. The constructor lays out children in a fixed order because
 * later ones are positioned from earlier ones. The send button is aligned to the input field, and
 * the height of the scrolling message list comes from the send button. Both send paths go through
 * sendChatMessage, which posts a Chat message via the shared MessageHandler. Closing without
 * sending, by the close button or a tap outside, logs a cancel tracking event.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Chat;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableInfo;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;

public class ChatView extends BasePopup {

    private TextField chatInputText;
    /**
     * Kept as a field because addPredefinedMessages sizes the message list from this button's Y
     * position.
     */
    Button sendButton;

    public ChatView() {
        super();
        addActors();
    }

    /**
     * Order matters here: addSendButton reads chatInputText and addPredefinedMessages reads
     * sendButton, so moving either ahead of what it depends on would read a field that is still
     * null.
     */
    private void addActors() {
        addBackground();
        addHeader();
        addCloseButton();
        addInputTextField();
        addSendButton();
        setTransparentBg();
        addPredefinedMessages();
    }

    private void addBackground() {
        Image bg = new Image(skin.getDrawable("chat_bg"));
        Assets.setActorSize(bg);
        // Called before the two placement calls so they work from the background's dimensions.
        setChildDimension(bg.getWidth(), bg.getHeight());
        Assets.setPositionFromRight(centerGroup, 15.0f);
        Assets.verticalCenterActor(centerGroup, 10.0f);
        addActor(bg);
    }

    private void addHeader() {
        MultilingualImage chatHeader = new MultilingualImage("chatHeader");
        Assets.horizontalCenterActor(chatHeader, centerGroup);
        Assets.setPositionFromTop(chatHeader, centerGroup, centerGroup.getHeight() * 0.01f);
        centerGroup.addActor(chatHeader);
    }

    private void addCloseButton() {
        Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable(
                "close_btn_green_click"));
        Assets.setActorSize(closeButton);
        Assets.setPositionFromTop(closeButton, centerGroup, -15.0f);
        Assets.setPositionFromRight(closeButton, centerGroup, -20.0f);
        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Assets.playSound("button_click.mp3");
                dismiss();
                trackCloseWithoutSendingMessage();
            }
        });
        addActor(closeButton);
    }

    private void addInputTextField() {
        final TextField.TextFieldStyle textfieldstyle = new TextField.TextFieldStyle();
        textfieldstyle.disabledFontColor = Color.BLACK;
        textfieldstyle.fontColor = Color.WHITE;
        textfieldstyle.cursor = skin.getDrawable("input_cursor");
        textfieldstyle.selection = skin.getDrawable("input_cursor");
        textfieldstyle.font = Assets.getFont30();

        chatInputText = new TextField("", textfieldstyle);
        chatInputText.setSelection(0, 0);
        chatInputText.setAlignment(Align.left);
        // The prompt is real field text rather than a hint, so both the tap listener and the send
        // check compare against this exact string.
        chatInputText.setText("Type here");
        // Typed input is capped at 40 characters.
        chatInputText.setMaxLength(40);
        chatInputText.setSize(300.0f, 53.0f);
        chatInputText.setX(getWidth() * 0.1f);
        Assets.setPositionFromTop(chatInputText, this, getHeight() * 0.2f);
        addActor(chatInputText);
        // A tap on the field clears the "Type here" prompt, not text the player has typed.
        chatInputText.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent e, float x, float y) {
                if (chatInputText.getText().equals("Type here")) {
                    chatInputText.setText("");
                }
            }
        });
    }

    private void addSendButton() {
        sendButton = new Button(skin.getDrawable("chatview_send_btn_normal"), skin.getDrawable("chatview_send_btn_click"));
        Assets.setActorSize(sendButton);
        // Aligned vertically against the input field, which must already exist at this point.
        Assets.verticalCenterActor(sendButton, chatInputText, chatInputText.getY() - chatInputText.getHeight() *
                0.05f);
        Assets.setPositionFromRight(sendButton, this, getWidth() * 0.075f);
        sendButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Assets.playSound("button_click.mp3");
                // The keyboard is hidden on every tap, even when nothing ends up being sent.
                Gdx.input.setOnscreenKeyboardVisible(false);
                // Empty text, or the prompt in any letter case, is ignored and the popup stays
                // open; real typed text goes out with message ID 0.
                if (chatInputText.getText().length() > 0 && !chatInputText.getText().equalsIgnoreCase("Type here")) {
                    sendChatMessage(chatInputText.getText(),0);
                    dismiss();
                }
            }
        });
        addActor(sendButton);
    }

    /**
     * Looks up the relevant table; when none is found nothing is sent and no error is raised,
     * though both callers still dismiss the popup afterwards.
     */
    private void sendChatMessage(String message, int messageID) {
        //get table details and create push out message

        TableInfo ti = MultipleTables.getInstance().getRelevantTableInfo();
        if (ti != null) {
            long tableId = ti.getTableID();
            // Typed text passes ID 0 and predefined entries pass their 1-based list position; the
            // remaining arguments are fixed (0L, 2 and an empty string).
            Chat chatMessage = new Chat(tableId, LoggedInUserData.getInstance().getPlayerID(), 0L, message, messageID, 2, "");
            MessageHandler.getInstance().sendMessage(chatMessage);
        }
    }

    private void addPredefinedMessages() {
        Table listHolderTable = new Table();
        Group scrollPaneHolder = new Group();
        ViewUtils.createScrollPane(listHolderTable, scrollPaneHolder, false, true);
        // One button per predefined entry, each wrapped in a group of its own size and put on its
        // own table row.
        for (String chatMessageID : ValuesConstants.PREDEFINED_CHAT_LIST) {
            Group chatHolder = new Group();
            Button chatButton = getSingleMessage(chatMessageID);
            chatHolder.setSize(chatButton.getWidth(), chatButton.getHeight());
            chatHolder.addActor(chatButton);
            listHolderTable.add(chatHolder);
            listHolderTable.row();
        }
        scrollPaneHolder.setY(getHeight() * 0.025f);
        // The list spans from 2.5% of the popup height up to 95% of the send button's Y; e.g.
        // popup height 400 and send button Y 300 give Y 10 and height 285 − 10 = 275.
        scrollPaneHolder.setHeight((sendButton.getY() * 0.95f - scrollPaneHolder.getY
                ()));
        scrollPaneHolder.setWidth(getWidth());
        addActor(scrollPaneHolder);
    }

    private Button getSingleMessage(String messageID) {
        MultilingualButton predefinedChat = new MultilingualButton(messageID,
                "chatview_item_normal", "chatview_item_click",0,0.05f);
        predefinedChat.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The listener actor's name serves both as the text sent and as the key looked up
                // in PREDEFINED_CHAT_LIST.
                String chatName = event.getListenerActor().getName();
                Assets.playSound("button_click.mp3");
                int chatNumber = 0;
                // Linear search for the entry's position; if no entry matches, chatNumber ends
                // equal to the list size.
                for (String chatText : ValuesConstants.PREDEFINED_CHAT_LIST) {
                    if (chatText.equals(chatName)) {
                        break;
                    }
                    chatNumber++;
                }
                // The message ID is one-based: the third entry gives chatNumber 2 and sends ID 3.
                sendChatMessage(chatName, chatNumber+1);
                Gdx.input.setOnscreenKeyboardVisible(false);
                dismiss();
                TrackingData trackData = new TrackingData();
                trackData.setSt1("Chat");
                trackData.setSt2("Send");
                trackData.setName("PredefinedMessage");
                // Tracking records the zero-based position, so that same third entry logs "2".
                trackData.setValue(chatNumber + "");
                TrackingUtility.trackAction(trackData);
            }
        });
        return predefinedChat;
    }
    /**
     * Logs the cancel event after the base popup handles an outside tap; the close button logs the
     * same event.
     */
    @Override
    protected void closedByClickingOutside(float xPos, float yPos) {
        super.closedByClickingOutside(xPos, yPos);
        trackCloseWithoutSendingMessage();
    }

    private void trackCloseWithoutSendingMessage() {
        TrackingData trackData = new TrackingData();
        trackData.setSt1("Chat");
        trackData.setSt2("Click");
        trackData.setName("GameBtnChatCancel");
        TrackingUtility.trackAction(trackData);
    }

    @Override
    protected void dismiss() {
        super.dismiss();
        Gdx.input.setOnscreenKeyboardVisible(false);
    }
}
