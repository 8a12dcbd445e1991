/*
 * Builds a popup with one stake button per template in the given NLBootResponse. Each button shows
 * a chip image, a per-point value and, when the account's chip stack is below that template's
 * minimum buy-in, a lock. Picking a stake either opens the store or records the template and moves
 * to the game table, then logs a BRSelectEnter tracking event. The close button, an outside click
 * and the back key each log a BRSelectClose event with their own value and strip templates whose
 * fixed limit is 8 from the NLBootResponse held in GlobalData.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TemplateDetailResponse;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ListIterator;

public class BetSelectorPopup extends BasePopup
{
	/**
	 * Supplies the template list and the image list; both are read by the same index, so the image
	 * list needs at least as many entries as there are templates or get(i) throws.
	 */
	private NLBootResponse nlBootResponse;
	
	/**
	 * Attached only to the close button. The sound plays before the disabled check, so a disabled
	 * button skips only the tracking, the template removal and the dismiss.
	 */
	ChangeListener buttonListener = new ChangeListener()
	{
		@Override
		public void changed(ChangeEvent event, Actor actor)
		{
			Assets.playSound("button_click.mp3");
			if(!((Button) event.getListenerActor()).isDisabled())
			{
				TrackingData trackData = new TrackingData();
				trackData.setSt1("BRSelect");
				trackData.setName("BRSelectClose");
				trackData.setValue("1");
				TrackingUtility.trackAction(trackData);
				
				removeBRTemplatesFromNLTemplates();
				dismiss();
			}
		}
	};

	public BetSelectorPopup(NLBootResponse nlBootResponse)
	{
		super();
		// Must be set before addActors, because addStakeButtons reads it while laying out the
		// buttons.
		this.nlBootResponse = nlBootResponse;
		addActors();
	}
	
	private void addActors()
	{
		// Runs first because it sets the child dimension and centres centerGroup, which the header
		// and close button are then placed against.
		addBackground();
		addHeader();
		addCloseButton();
		addStakeButtons();
	}
	
	private void addBackground()
	{
		Image backGround = new Image(skin.getDrawable("smallPopup"));
		Assets.setActorSize(backGround);
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}
	
	private void addHeader()
	{
		MultilingualImage header = new MultilingualImage("betSelectorHeader");
		Assets.horizontalCenterActor(header, centerGroup);
		// Puts the header in the top quarter of centerGroup, lifted by 20% of the space left
		// there; with height 400 and header height 50 that gives 300 + (100 - 50) * 0.2 = 310.
		header.setY(centerGroup.getHeight() * 0.75f + ((centerGroup.getHeight() * 0.25f) - header.getHeight()) * 0.2f);
		addActor(header);
	}
	
	private void addCloseButton()
	{
		Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
		Assets.setActorSize(closeButton);
		Assets.setPositionFromTop(closeButton, centerGroup, -20);
		Assets.setPositionFromRight(closeButton, centerGroup, -25);
		closeButton.setName("Button_close");
		addActor(closeButton);
		closeButton.addListener(buttonListener);
	}
	
	private void addStakeButtons()
	{
		// Used only to measure the stake button size and the shared Y position; it is never added
		// to the popup.
		Button dummyButton = new Button(Assets.getMainGameSkin().getDrawable("betSelect_btn_normal"), Assets.getMainGameSkin().getDrawable("betSelect_btn_select"));
		Assets.setActorSize(dummyButton);
		Assets.verticalCenterActor(dummyButton, this, -dummyButton.getHeight()*0.3f);
		int noOfTemplates = nlBootResponse.getGetAllTemplate().size();
		// Spreads the buttons over 90% of the width with equal gaps, including one gap before the
		// first and one after the last. With width 1000, 3 templates and button width 200: gap =
		// (900 - 600) / 4 = 75, so buttons start at 125, 400 and 675.
		float gap = (getWidth()*0.9f - dummyButton.getWidth()*noOfTemplates)/(noOfTemplates + 1);
		float xPos = getWidth()*0.05f;
		float yPos = dummyButton.getY();

		for(int i = 0 ; i < noOfTemplates ; i++)
		{
			Button stakeBtn = new Button(Assets.getMainGameSkin().getDrawable("betSelect_btn_normal"), Assets.getMainGameSkin().getDrawable("betSelect_btn_select"));
			// onStakeSelect reads the number after "stakeBtn" back as the template index.
			stakeBtn.setName("stakeBtn"+i);
			Assets.setActorSize(stakeBtn);
			xPos += gap;
			stakeBtn.setPosition(xPos, yPos);
			xPos += stakeBtn.getWidth();
			addActor(stakeBtn);
			//Add value strip image
			Image valueStripImg = new Image(Assets.getMainGameSkin().getDrawable("betSelect_btn_strip"));
			Assets.setActorSize(valueStripImg);
			Assets.setPositionFromBottom(valueStripImg, 10);
			stakeBtn.addActor(valueStripImg);
			valueStripImg.setTouchable(Touchable.disabled);
			//Add chip image
			int imageId = nlBootResponse.getImageList().get(i);
			Image chipImg;
			// Only ids 1 to 4 have their own chip drawable; any other id, such as 0 or 7, falls
			// back to betSelectChip1.
			if(imageId > 0 && imageId < 5)
				chipImg = new Image(Assets.getMainGameSkin().getDrawable("betSelectChip"+(imageId)));
			else
			{
				imageId = 1;
				chipImg = new Image(Assets.getMainGameSkin().getDrawable("betSelectChip"+(imageId)));
			}
			Assets.setActorSize(chipImg);
			// Chips 1 and 2 are nudged 5 units left; the others are centred exactly.
			if(imageId == 1 || imageId==2)
				Assets.horizontalCenterActor(chipImg, stakeBtn, -5f);
			else
				Assets.horizontalCenterActor(chipImg, stakeBtn);
			Assets.verticalCenterActor(chipImg, stakeBtn, 25);
			stakeBtn.addActor(chipImg);
			chipImg.setTouchable(Touchable.disabled);
			//Add lock if required
			long requiredMinBal = nlBootResponse.getGetAllTemplate().get(i).getMinBuyin();
			// The lock appears only when an AccountDetailResponse is stored and its chip stack is
			// below the minimum buy-in; with no account data, no button is locked.
			if(GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class) != null && ((AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class)).getChipsStck()<requiredMinBal)
			{
				Image lockImg = new Image(Assets.getMainGameSkin().getDrawable("betSelectLock"));
				Assets.setActorSize(lockImg);
				Assets.setPositionFromRight(lockImg, stakeBtn, 6);
				Assets.setPositionFromTop(lockImg, stakeBtn, -20);
				stakeBtn.addActor(lockImg);
				lockImg.setTouchable(Touchable.disabled);
			}
			//Add Stake value in chips/pt...Eg-1000/pt.
			long value = nlBootResponse.getGetAllTemplate().get(i).getMinBuyin()/80;
			String valueStr = value+"";
			if(valueStr.length() > 4)
			{
				// Values longer than four digits, such as 100000 from a buy-in of 8000000, are
				// shortened through getNormalizedNumber before zero trimming.
				valueStr = GamePlayUtils.getInstance().getZeroTrimmedValue(ConvertionUtility.getNormalizedNumber(value, 2, 4));
			}
			Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont24(),Color.WHITE);
			Label pointValue = new Label(GamePlayUtils.getInstance().getZeroTrimmedValue(valueStr)+"/"+"pt", labelStyle);
			stakeBtn.addActor(pointValue);
			Assets.horizontalCenterActor(pointValue, stakeBtn, -5f);
			Assets.verticalCenterActor(pointValue, valueStripImg, 10);
			pointValue.setTouchable(Touchable.disabled);

			//Assign ChangeListener
			stakeBtn.addListener(new ChangeListener()
			{
				@Override
				public void changed(ChangeEvent event, Actor actor)
				{
					Assets.playSound("button_click.mp3");
					// The target is the stake button itself, because every child image and label
					// has touch disabled, so its name carries the index.
					onStakeSelect(event.getTarget().getName());
					dismiss();
				}
			});
		}
	}
	
	private void onStakeSelect(String buttonName)
	{
		// Turns "stakeBtn2" into "2" and then into index 2 in the template list.
		String idStr = buttonName.substring("stakeBtn".length());
		int selectedBtnId = Integer.parseInt(idStr);
		long requiredMinBal = nlBootResponse.getGetAllTemplate().get(selectedBtnId).getMinBuyin();
		AccountDetailResponse adr = ((AccountDetailResponse)GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class));
		
		GlobalData.getInstance().setCurrentPlayingMinBuyIn(nlBootResponse.getGetAllTemplate().get(selectedBtnId).getMinBuyin());
		TrackingData trackData = new TrackingData();
		
		// With too few chips, the store is opened and the templates are stripped, and the chip
		// stack becomes the tracking value. Otherwise the chosen template id is stored and the
		// game table opens. When no account data is stored, the table branch is always taken.
		if(adr != null && adr.getChipsStck()<requiredMinBal)
		{
			GlobalData.getInstance().getCurrController().onStoreButtonClicked(true);
			removeBRTemplatesFromNLTemplates();
			trackData.setValue(adr.getChipsStck()+"");
		}
		else
		{
			GlobalData.getInstance().setBrSelectedTemplateId(nlBootResponse.getGetAllTemplate().get(selectedBtnId).getTemplateID());
			GlobalData.getInstance().getCurrController().gotoGameTable(4);
		}
		GlobalData.getInstance().setCurrentPlayingMinBuyIn(nlBootResponse.getGetAllTemplate().get(selectedBtnId).getMinBuyin());
		String allStakes = "";
		for(int i = 0;i<nlBootResponse.getGetAllTemplate().size(); i++)
		{
			// Builds a colon-prefixed list of every per-point stake, for example ":1000:5000" for
			// buy-ins 80000 and 400000.
			allStakes += ":"+nlBootResponse.getGetAllTemplate().get(i).getMinBuyin()/80;
		}
		trackData.setSt1("BRSelect");
		trackData.setSt2(allStakes+"");
		trackData.setSt3((requiredMinBal/80)+"");
		trackData.setName("BRSelectEnter");
		TrackingUtility.trackAction(trackData);
	}
	
	private void removeBRTemplatesFromNLTemplates()
	{
		try
		{
			NLBootResponse nlBootResponse =  (NLBootResponse) GlobalData.getInstance().getSocketMessage(NLBootResponse.class);
			if(nlBootResponse != null)
			{
				// Removes through the iterator so that deleting while walking the list does not
				// throw ConcurrentModificationException.
				ListIterator<TemplateDetailResponse> iter = nlBootResponse.getGetAllTemplate().listIterator();
				while(iter.hasNext())
				{ 
					if(iter.next().getFixedLimit() == 8)
					{
						iter.remove();
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while stripping is printed and swallowed, so the close paths still
			// finish.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void removingFromBackKey()
	{
		super.removingFromBackKey();
		TrackingData trackData = new TrackingData();
		trackData.setSt1("BRSelect");
		trackData.setName("BRSelectClose");
		// Value "3" marks a back-key close; "2" marks an outside click and "1" marks the close
		// button.
		trackData.setValue("3");
		TrackingUtility.trackAction(trackData);
		removeBRTemplatesFromNLTemplates();
	}

	@Override
	protected void closedByClickingOutside(float x, float y)
	{
		super.closedByClickingOutside(x, y);
		TrackingData trackData = new TrackingData();
		trackData.setSt1("BRSelect");
		trackData.setName("BRSelectClose");
		// Value "2" marks a close by clicking outside the popup.
		trackData.setValue("2");
		TrackingUtility.trackAction(trackData);
		
		removeBRTemplatesFromNLTemplates();
	}
}
