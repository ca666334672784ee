package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * Three worlds of six levels; a world opens once the career reaches its first level.
 */
public class SelectWorldScreen extends UIScreen
{
	protected static final int ID_BUTTON_BACK = 300;
	/** World buttons 10, 11, 12 for worlds 0..2. */
	protected static final int ID_BUTTON_WORLD_FIRST = 10;
	protected static final int ID_STATIC_TITLE = 15;

	public SelectWorldScreen()
	{
		loadFromFile("/select_world_view.lrs");

		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TITLE);
		st.setAlignment(3);
		st.setFontSize(40);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SELECT_WORLD"));

		for(int w = 0; w < 3; w++)
		{
			findByID(ID_BUTTON_WORLD_FIRST + w).SetChangeSizeOnSelect(1.2f);
			// World 1 opens at career level 6, world 2 at 12.
			findByID(ID_BUTTON_WORLD_FIRST + w).setActive(CGUserCareer.GetAdventureLevel() >= w * CGEngine.eLevelsPerWorld);
		}
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

		m_nModalScreen = 1;
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000L);
	}

	public void onBack()
	{
		// Opened after a story level there is no menu below; a new one is made.
		if(getParent() == null)
			setParent(new MainMenuScreen());

		UIScreen.SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		getParent().StartAnimationIn();
	}

	public boolean onTouchUpAction(int nID)
	{
		boolean bResult = true;
		if(nID >= ID_BUTTON_WORLD_FIRST && nID < ID_BUTTON_WORLD_FIRST + 3)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Set before the level screen is built: it reads the world in its constructor.
			CGEngine.m_nCurrentWorld = nID - ID_BUTTON_WORLD_FIRST;
			UIScreen.SetNextScreen(new SelectLevelScreen());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
		}
		else if(nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu2, false);
			onBack();
		}
		else
		{
			bResult = false;
		}
		return bResult;
	}
}
