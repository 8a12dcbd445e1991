/*
 * Shows a maintenance notice and stops network traffic by closing the message socket before
 * building any UI. The background image sets the size of the centered group, and all other parts
 * are placed relative to it. The remaining downtime is worked out from the given start time and
 * duration. If some time is left, a countdown replaces the third message line, and when it runs
 * out the popup dismisses itself and restarts the login flow. The okay button quits the app at any
 * time.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.animation.TimeTicker;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.utils.LoginUtility;

public class DowntimePopup extends BasePopup
{
	Image bg;
	MultilingualImage header,text1,text2,text3;
	MultilingualButton updatebtn;
	long elapsedtime;
	long baseElapsedTime;
	MultilingualImage text4 ,text5;
	
	public DowntimePopup(long starttime, long durationtime)
	{
		{
			MessageHandler.getInstance().closeSocket();
			bg = new Image(Assets.getMainGameSkin().getDrawable("big_popup_bg"));
			Assets.setActorSize(bg);
			centerGroup.addActor(bg);
			// The group takes the background's size here, and the centering calls that follow
			// measure against it, so this must come before any layout.
			centerGroup.setSize(bg.getWidth(), bg.getHeight());
			
			
			header = new MultilingualImage("downtimeheader");
			Assets.horizontalCenterActor(header, centerGroup);
			Assets.setPositionFromTop(header, centerGroup, 35f);
			centerGroup.addActor(header);

			updatebtn = new MultilingualButton("okayButton", "empty_green_btn_normal", "empty_green_btn_hilight", -0.06f, 0.0f);
			// Scales the okay button to 90% of its skin size before it is centered, so the
			// centering uses the smaller width.
			updatebtn.setSize(updatebtn.getWidth() * 0.9f, updatebtn.getHeight() * 0.9f);
			centerGroup.addActor(updatebtn);
			// The group is centered on screen only now, once its size is fixed; the button is then
			// centered inside the group and kept 10 units above its bottom.
			Assets.horizontalCenterActor(centerGroup);
			Assets.verticalCenterActor(centerGroup);
			Assets.horizontalCenterActor(updatebtn, centerGroup);
			updatebtn.setY(10);
			
			Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont36(), Color.WHITE);
			labelStyle.fontColor = Color.WHITE;
			Label.LabelStyle labelStyle1 = new Label.LabelStyle(Assets.getFont36(), Color.valueOf("ffd500"));
			labelStyle1.fontColor = Color.valueOf("ffd500");

			// text1
			text1 = new MultilingualImage("downtimemsg1");
			text2 = new MultilingualImage("downtimemsg2");
			text3 = new MultilingualImage("downtimemsg3");
			
			Assets.horizontalCenterActor(text1, centerGroup);
			Assets.horizontalCenterActor(text2, centerGroup);
			Assets.horizontalCenterActor(text3, centerGroup);
			// Stacks the lines downward. The top of text1 sits 100 units below the bottom of the
			// header, and each following line hangs directly under the previous one.
			text1.setY(header.getY() - text1.getHeight()-100);
			text2.setY(text1.getY() - text2.getHeight());
			text3.setY(text2.getY() - text3.getHeight());
			
			centerGroup.addActor(text1);
			centerGroup.addActor(text2);
			centerGroup.addActor(text3);
			
			// okay button exits the app
			updatebtn.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					super.clicked(event, x, y);
					Gdx.app.exit();
				}
			});

			// Remaining time is checked against System.currentTimeMillis, so starttime and
			// durationtime count on that clock. Example: start 1,000,000, duration 600,000, now
			// 1,200,000 gives 600,000 − 200,000 = 400,000 left. If the result is zero or less, no
			// countdown is built, and only the static text and the okay button remain.
			elapsedtime = (durationtime - (System.currentTimeMillis() - starttime));
			baseElapsedTime = elapsedtime;
			if(baseElapsedTime > 0)
			{
				TimeTicker timeTicker = new TimeTicker(Assets.getFont36(), Color.valueOf("ffd500"));
				timeTicker.setTime(elapsedtime);

				// The ticker takes the place of text3, which stays in the group only as a layout
				// reference.
				text3.setVisible(false);
				
				centerGroup.addActor(timeTicker);
				// This first placement is replaced by the row layout below.
				timeTicker.setX(centerGroup.getWidth() / 2 - 200);
				timeTicker.setY(text3.getY());
				timeTicker.start();

				// When the countdown ends, the popup closes and login starts again without any
				// user action.
				timeTicker.setMyTimerCallback(new TimeTicker.MyTimerCallback()
				{
					@Override
					public void timerEnded()
					{						
						dismiss();
						LoginUtility.getInstance().startLoginFlow();
					}
				});

				text4 = new MultilingualImage("downtimemsg4");
				text5 = new MultilingualImage("downtimemsg5");
			
				centerGroup.addActor(text4);
				centerGroup.addActor(text5);
				
				// A fixed 145-unit slot is set aside for the ticker instead of measuring it, so
				// the row stays centered only while the ticker fits that width.
				int tickerW = 145;
				float totalW = (text4.getWidth() + tickerW + text5.getWidth());
				float yPlace = (text2.getY() -(text4.getHeight())-30);
				// Centers the row text4, ticker, text5 on the group. Example: group 800, text4
				// 200, text5 150 gives total 495 and left edge 152.5, so the ticker sits at 352.5
				// and text5 at 497.5. The images are vertically centered on the middle of the
				// ticker.
				text4.setPosition(centerGroup.getWidth() / 2 - (totalW/2) , yPlace - text4.getHeight()/2+timeTicker.getNewHeight()/2);
				timeTicker.setPosition(centerGroup.getWidth() / 2 - (totalW/2) + text4.getWidth(), yPlace);
				text5.setPosition(centerGroup.getWidth() / 2 - (totalW/2) + text4.getWidth() + tickerW, yPlace - text5.getHeight()/2+timeTicker.getNewHeight()/2);
				}
		}
	}
}
