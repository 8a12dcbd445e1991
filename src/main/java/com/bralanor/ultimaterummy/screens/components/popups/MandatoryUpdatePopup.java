/*
 * Builds a blocking popup that asks the player to update, with a header, two lines of body text
 * and one action button on a large background, plus an optional close button. The constructor
 * first stores its arguments through setLayout, then lays everything out inside centerGroup, whose
 * size comes from the background image. The action button opens the stored URL unless it equals
 * "na", then dismisses the popup. The close button is created only when closeEnabled is true and
 * just dismisses.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;

public class MandatoryUpdatePopup extends BasePopup 
{
	String headerString, content1, content2, url, label;
	boolean closeEnabled;
	Image bg;
	Label header, text1, text2;
	TextButton textButton;
	
	/**
	 * Only copies the arguments into fields; the click listener reads url from the field rather
	 * than from the constructor parameter.
	 */
	private void setLayout(String headerString, String content1, String content2, String url, String label, boolean closeEnabled) 
	{
		this.headerString=headerString;
		this.content1=content1;
		this.content2=content2;
		this.url=url;
		this.label=label;
		this.closeEnabled=closeEnabled;
	}
	
	public MandatoryUpdatePopup(String headerString, String content1, String content2, String url, String label, boolean closeEnabled) 
	{
		setLayout(headerString, content1, content2, url, label, closeEnabled);
		
		
		bg= new Image(Assets.getMainGameSkin().getDrawable("big_popup_bg"));
		Assets.setActorSize(bg);
		centerGroup.addActor(bg);
		// centerGroup takes the background's scaled size here, so every centering and top-relative
		// placement below depends on this step coming first.
		centerGroup.setSize(bg.getWidth(), bg.getHeight());
		
		Label.LabelStyle labelStyle3 = new Label.LabelStyle(Assets.getFont36(), Color.WHITE);
		labelStyle3.fontColor=Color.valueOf("620502");
		header= new Label(headerString, labelStyle3);
		header.pack();
		
		Label.LabelStyle labelStyle4 = new Label.LabelStyle(Assets.getFont30(), Color.WHITE);
		labelStyle4.fontColor=Color.YELLOW;
		
		TextButton.TextButtonStyle buttonStyle=new TextButton.TextButtonStyle(Assets.getMainGameSkin().getDrawable("empty_green_btn_normal"),
				Assets.getMainGameSkin().getDrawable("empty_green_btn_hilight"),
				null, Assets.getFont36());
		
		textButton=new TextButton(label, buttonStyle);
		Assets.setActorSize(textButton);
		
		centerGroup.addActor(header);
		centerGroup.addActor(textButton);
		
		// The group is centered on screen before its children are centered inside it, so child
		// positions stay relative to the group.
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		Assets.horizontalCenterActor(header, centerGroup);
		Assets.horizontalCenterActor(textButton, centerGroup);
		// The header sits 45 units below the top of centerGroup. The body labels are placed from
		// its Y, so this must run before them.
		Assets.setPositionFromTop(header, centerGroup, 45);
		textButton.setY(10);
		
		Label.LabelStyle labelStyle1 = new Label.LabelStyle(Assets.getFont30(), Color.WHITE);
		labelStyle1.fontColor=Color.WHITE;
		text1= new Label(content1, labelStyle1);
		
		Label.LabelStyle labelStyle2 = new Label.LabelStyle(Assets.getFont30(), Color.valueOf("ffd500"));
		labelStyle2.fontColor=Color.valueOf("ffd500");
		
		text1.setAlignment(1);//IMPORTEMT LINE TO ALIGN MULTI LINE LABEL TO THE CENTER
		text2= new Label(content2, labelStyle2);
		
		Assets.horizontalCenterActor(text1, centerGroup);
		Assets.horizontalCenterActor(text2, centerGroup);
		
		// The body text stacks downward from the header: text1's top edge sits 60 units below the
		// header's bottom, and text2's top sits 30 below text1's bottom.
		text1.setY(header.getY()-text1.getHeight()-60);
		text2.setY(text1.getY()-text2.getHeight()-30);
		
		centerGroup.addActor(text1);
		centerGroup.addActor(text2);
		
		textButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				Assets.playSound("button_click.mp3");
				// "na" marks that there is no link to open, so the button then only dismisses the
				// popup.
				if(!MandatoryUpdatePopup.this.url.equals("na"))Gdx.net.openURI(MandatoryUpdatePopup.this.url);
				MandatoryUpdatePopup.this.dismiss();
			}
		});
		
		// When this is false, the action button is the only way to dismiss the popup.
		if(closeEnabled)
		{
			Button closeBtn= new Button(skin.getDrawable("close_btn_orange"), skin.getDrawable("close_btn_orange_sel"));
			Assets.setActorSize(closeBtn);
			// The offsets are minus 40% of the button's own width and height, measured from the
			// popup's right and top edges.
			Assets.setPositionFromRight(closeBtn, this, -closeBtn.getWidth()*0.4f);
			Assets.setPositionFromTop(closeBtn, this, -closeBtn.getHeight()*0.4f);
			addActor(closeBtn);
			closeBtn.addListener(new ChangeListener()
			{
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					Assets.playSound("button_click.mp3");
					MandatoryUpdatePopup.this.dismiss();				
				}
			});
		}
	}
}
