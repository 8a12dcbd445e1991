/*
 * Shows a centered, non-interactive announcement of one or two text lines, with an optional player
 * name beside the first line and optional extra text, over a background stretched to fit, then
 * clears it after a set number of seconds. Every showMessage overload ends in the seven-argument
 * one, which clears the previous message, stores the arguments for onLanguageChange and resolves
 * the name. A name that is not completely English is first rendered to a texture through a
 * SCREENSHOT_TEXT message and laid out in its callback; any other name becomes a Label laid out at
 * once. Layout starts a Timer whose task posts removeAll back to the libGDX thread.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.DataCallback;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerView;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TableAnnouncementView extends Group
{
    /**
     * startTimer replaces this each time, and removeAll cancels the current one, so a new message
     * drops the previous message's pending close.
     */
    private Timer closeTimer = new Timer();
    private long playerID = 0;
    private String line1 = "", line2 = "";
    private int closeTimeInSeconds = 0;
    /**
     * Each text line adds one LINE_HEIGHT to the group's height.
     */
    private final float LINE_HEIGHT = 35 * LibraryData.DIMENSION_MULTIPLIER;
    
    private static TableAnnouncementView myInstance = null;
    protected TableAnnouncementView()
    {
        // With touch disabled, neither the group nor its children receive input, so taps reach
        // actors beneath it.
        setTouchable(Touchable.disabled);
    }
    
    public static TableAnnouncementView getInstance()
    {
        if(myInstance == null)
            myInstance = new TableAnnouncementView();
        
        return myInstance;
    }
    
    public static void clearInstance()
    {
        if(myInstance != null)
        {
            // Detaches the view from its parent; the next getInstance builds a new, empty one.
            myInstance.remove();
            myInstance = null;
        }
    }
    
    /**
     * If isExtraText is set, extraStr is shown beside line1.
     */
    public void showMessage(String line1, int closeTimeInSeconds, boolean isExtraText, String extraStr)
    {
        showMessage(0, line1, "", closeTimeInSeconds, false, isExtraText, extraStr);
    }
    
    public void showMessage(String line1, String line2, int closeTimeInSeconds, boolean isExtraText, String extraStr)
    {
        showMessage(0, line1, line2, closeTimeInSeconds, false, isExtraText, extraStr);
    }
    
    public void showMessage(long playerID, String line1, int closeTimeInSeconds, boolean isPlayerNameOnRight, boolean isExtraText, String extraStr)
    {
        showMessage(playerID, line1, "", closeTimeInSeconds, isPlayerNameOnRight, isExtraText, extraStr);
    }
    
    /**
     * Names that are not completely English are rendered to a texture and shown as an image.
     *
     * @param playerID For the name to show beside line1.
     * @param isPlayerNameOnRight If set true, name appear on right side of line1, else on left.
     */
    public void showMessage(long playerID, String line1, String line2, int closeTimeInSeconds, boolean isPlayerNameOnRight, 
            boolean isExtraText, String extraStr)
    {
        // Clearing first cancels any close timer still pending. The arguments are stored before
        // the empty check, so onLanguageChange replays even an empty message, which again shows
        // nothing.
        clearMessage();
        this.playerID = playerID;
        this.line1 = line1;
        this.line2 = line2;
        this.closeTimeInSeconds = closeTimeInSeconds;
        // Final copy captured by the DataCallback below.
        final boolean isPlayerNameRight = isPlayerNameOnRight;
        if(line1 == null || line1.isEmpty())
            return;
        
        String playerName = "";
        
        // playerID 0, or a player no longer seated, means no name. The empty name still produces
        // an empty label beside line1.
        if(playerID > 0)
        {
            PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(playerID);
            if(pv != null)
                playerName = pv.getName();
         }
        
        // A name placed on the right is cut to its first 7 characters when longer than 6 and
        // wrapped in brackets, e.g. "abcdefghi" becomes " (abcdefg)"; a name placed on the left is
        // used as is.
        if(isPlayerNameOnRight)
        {
            if(playerName.length() > 6)
                playerName = playerName.substring(0, 7) + "";
            playerName = " ("+playerName + ")";
        }
        
        // The list is the SCREENSHOT_TEXT payload with the DataCallback last; the Texture it
        // receives becomes an Image, and nothing is shown until that callback runs.
        if(!playerName.isEmpty() && !Utilities.isCompleteEnglish(playerName))
        {
            List<Object> screenshotData = new ArrayList<Object>();
            screenshotData.add(Assets.getCurrentLanguage());
            screenshotData.add(playerName);
            screenshotData.add(30);
            screenshotData.add(true);
            screenshotData.add(300);
            
            screenshotData.add(new DataCallback()
            {
                @Override
                public void dataCallback(Object obj)
                {
                    Image playerLabel = new Image((Texture) obj);
                    createMessageAfterFetchingName(playerLabel, isPlayerNameRight, isExtraText, extraStr);
                }
            });
            
            UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SCREENSHOT_TEXT, screenshotData);
        }
        else
        {
            // Empty or completely English names are laid out immediately as a white Label in
            // getFont24's font.
            Label playerLabel = new Label(playerName, new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
            createMessageAfterFetchingName(playerLabel, isPlayerNameRight, isExtraText, extraStr);           
        }
    }
    
    private String getShorterPlayerName(String playerName)
    {
        String subStr;
        if(playerName.length() > 13)
        {
            subStr = playerName.substring(0, 11);
            subStr += "";
        }
        else
            subStr = playerName;
        
        return subStr;
    }
    
    /**
     * Works in group coordinates: line1 and the name share the top row, line2 sits centered below
     * when present, and totalWidth is the top row plus EXTRA, 5% of screen width, as padding.
     */
    private void createMessageAfterFetchingName(Actor playerLabel, boolean isPlayerNameOnRight, boolean isExtraText, String extraStr)
    {
        float totalHeight = 0;
        
        final float EXTRA = Assets.getScreenTotalWidth() * 0.05f;
        MultilingualImage line1Image = new MultilingualImage(line1);
        totalHeight += LINE_HEIGHT;
        
        Assets.verticalCenterActor(playerLabel, line1Image, - line1Image.getHeight() * 0.03f);
        float line1Width =  playerLabel.getWidth() + line1Image.getWidth();
        float totalWidth = line1Width + EXTRA;
        
        if(isExtraText)
        {
            Label extraText = new Label(extraStr, new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
            // The extra text starts 1.2 of its own width past line1's right edge, at line1's y,
            // and widens totalWidth by its width.
            extraText.setX(line1Image.getX() + line1Image.getWidth() + extraText.getWidth() * 1.2f);
            extraText.setY(line1Image.getY());
            addActor(extraText);
            
            totalWidth += extraText.getWidth();
        }
        
        addActor(playerLabel);
        addActor(line1Image);
        
        if(line2 != null && !line2.isEmpty())
        {
            MultilingualImage line2Image = new MultilingualImage(line2);
            totalHeight += LINE_HEIGHT;
            
            // A second line makes the width the wider row plus EXTRA; line1 is lifted by
            // LINE_HEIGHT so line2 takes the bottom row at y 0, centered.
            totalWidth = (line2Image.getWidth() > line1Width ? line2Image.getWidth() : line1Width) + EXTRA;
            line2Image.setX((totalWidth - line2Image.getWidth())*0.5f);
            line1Image.setY(LINE_HEIGHT);
            addActor(line2Image);
        }
        
        Image backgroundImage = new Image(Assets.getMainGameSkin().getDrawable("announcementbg"));
        // The background is at least 0.75 of the scaled drawable width; when wider than
        // totalWidth, centering gives it a negative x so the excess spreads past both edges. Index
        // 0 draws it behind the text.
        float minWidth = backgroundImage.getWidth() * LibraryData.DIMENSION_MULTIPLIER * 0.75f;
        minWidth = (totalWidth > minWidth) ? totalWidth : minWidth;
        backgroundImage.setSize(minWidth, totalHeight);
        backgroundImage.setX((totalWidth - backgroundImage.getWidth())*0.5f);
        addActorAt(0, backgroundImage);
        
        // On the right the name follows line1; on the left the name-plus-line1 row is centered and
        // line1 follows the name.
        if(isPlayerNameOnRight)
        {
            playerLabel.setX(line1Image.getX() + line1Image.getWidth());
        }
        else
        {
            playerLabel.setX((totalWidth - line1Width)*0.5f);
            line1Image.setX(playerLabel.getX() + playerLabel.getWidth());
        }
        
        // Repeated because line1 may have moved up for line2, so the name is re-aligned to line1's
        // final y.
        Assets.verticalCenterActor(playerLabel, line1Image, line1Image.getY() - line1Image.getHeight() * 0.03f);
        setSize(totalWidth, totalHeight);
        Assets.horizontalCenterActor(this);
        // The centered group is offset vertically by LINE_HEIGHT × 5.4.
        Assets.verticalCenterActor(this, LINE_HEIGHT * 2 * 2.7f);
        
        startTimer(closeTimeInSeconds);
    }
    
    public void clearMessage()
    {
        removeAll();
    }
    
    /**
     * Will call on language change, to update the multilingual images.
     */
    public void onLanguageChange()
    {
        // Replays the stored message so each MultilingualImage is rebuilt in the new language;
        // placement and extra text aren't stored, so the name goes on the left with no extra text
        // and the close timer restarts at full length.
        showMessage(playerID, line1, line2, closeTimeInSeconds, false, false, "");
    }
    
    private void startTimer(int closeTimeInSeconds)
    {
        // The product is int arithmetic, e.g. 3 gives 3000 ms; when it comes out negative the raw
        // value becomes the delay instead.
        long inMiliseconds = closeTimeInSeconds * 1000;
        
        if(closeTimeInSeconds * 1000 < 0)
            inMiliseconds = closeTimeInSeconds;
        
        closeTimer = new Timer();
        // The TimerTask runs on the Timer's own thread, so the removal is posted to run on the
        // libGDX application thread that draws the scene.
        closeTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                Gdx.app.postRunnable(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        removeAll();
                    }
                });
            }
        }, inMiliseconds);
    }
    
    private void removeAll()
    {
        // With the stored fields reset, a later onLanguageChange finds line1 empty and shows
        // nothing.
        playerID = 0;
        line1 = "";
        line2 = "";
        closeTimeInSeconds = 0;
        // Also cancels the timer whose task posted this call, which ends that timer's thread.
        closeTimer.cancel();
        // Removes every child, background and text included.
        clear();
    }
}
