/*
 * Shows a scrollable column of names over a friends-list image, anchored near a given screen
 * point. The image's size becomes the popup size. Each name in setFriendsData becomes one centered
 * row inside the scroll pane.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;

import java.util.List;

public class FbFriendsListViewPopup extends BasePopup
{
		
	public FbFriendsListViewPopup()
	{
		addBg();
	}
	
	private void addBg()
	{
		Image fbListView  = new Image(skin.getDrawable("fb_friends_list"));
		Assets.setActorSize(fbListView);
		changeOpacityOfBG(0.3f);
		addActor(fbListView);
		setChildDimension(fbListView.getWidth(), fbListView.getHeight()); 
	}
	
	@Override
	public void animateOpen(float xPos, float yPos, float baseWidth,float baseHeight)
	{
		// Sets the position before the base animation runs. Example: xPos 500 with width 400 gives
		// x 180, and the top edge lines up with yPos.
		centerGroup.setX(xPos - (getWidth() * 0.8f));
		centerGroup.setY(yPos - getHeight());
		super.animateOpen(xPos,yPos,baseWidth,baseHeight);
	}
	
	public void setFriendsData(List<String> list)
	{
		Table table = new Table();
		Group scrollPaneHolder = new Group();
		// Keeps a 7.5% margin above and below. Example: height 400 gives the pane y 30 and height
		// 340.
		float gap=0.075f;
		scrollPaneHolder.setY(getHeight()*gap);
		scrollPaneHolder.setHeight(getHeight()*(1-(gap*2)));
		scrollPaneHolder.setWidth(getWidth());
		ScrollPane pane = ViewUtils.createScrollPane(table, scrollPaneHolder, false);
		pane.setWidth(scrollPaneHolder.getWidth());
		pane.setHeight(scrollPaneHolder.getHeight());
		

		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont27(),Color.WHITE);
		// Adds each string as its own full-width row; an empty list leaves the pane blank.
		for(int i = 0;i<list.size();i++)
		{
			Label friendLabel = new Label(list.get(i), labelStyle);	
			friendLabel.setWidth(getWidth());
			friendLabel.setAlignment(Align.center);
			table.add(friendLabel);
			table.row();
		}
		addActor(scrollPaneHolder);
	}
}
