package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * The three current missions with their progress, a done mark on completed ones and a skip
 * button each. Opened from the main menu or the pause screen; back returns there.
 */
public class MissionsScreen extends UIScreen
{
	protected static final int ID_BUTTON_BACK = 91;
	protected static final int ID_STATIC_TITLE = 15;
	/** Per mission slot i (0..2): text 200+i, done mark 210+i, skip button 220+i. */
	protected static final int ID_STATIC_MISSION_FIRST = 200;
	protected static final int ID_IMAGE_DONE_FIRST = 210;
	protected static final int ID_BUTTON_SKIP_FIRST = 220;

	public MissionsScreen()
	{
		loadFromFile("/missions_view.lrs");

		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TITLE);
		st.setAlignment(3);
		st.setFontSize(40);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_MISSIONS"));

		for(int i = 0; i < 3; i++)
		{
			st = (UIStaticText)findByID(ID_STATIC_MISSION_FIRST + i);
			// LEFT | VCENTER
			st.setAlignment(6);
			st.setFontSize(30);
			findByID(ID_BUTTON_SKIP_FIRST + i).SetChangeSizeOnSelect(1.2f);
		}
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

		m_nModalScreen = 1;
		UpdateInfo();
	}

	protected void UpdateInfo()
	{
		for(int i = 0; i < 3; i++)
		{
			int nTarget = CGMissions.GetMissionValue(i);
			int nValue = CGMissions.GetValue(i);
			// A completed mission shows its target reached, whatever its counter says now.
			if(CGMissions.IsCompleted(i) || nValue > nTarget)
				nValue = nTarget;
			String szUnit = (CGMissions.GetUnit(i) == 1) ? "m" : "";

			// The text is followed by its target, the progress goes on the second line:
			// "Fly without landing for 100m" then "40 / 100m".
			String str = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_MISSION_TEXT_" + (CGMissions.GetMissionType(i) + 1));
			str += ApplicationData.defaultFont.encodeDynamicString(" " + nTarget + szUnit);
			str += (char)255;
			str += ApplicationData.defaultFont.encodeDynamicString(nValue + " / " + nTarget + szUnit);
			((UIStaticText)findByID(ID_STATIC_MISSION_FIRST + i)).setText(str);

			findByID(ID_IMAGE_DONE_FIRST + i).setVisible(CGMissions.IsCompleted(i));
		}
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x96000000L);
	}

	public void onBack()
	{
		if(getParent() == null)
			setParent(new MainMenuScreen());
		UIScreen.SetNextScreen(null);
		readyForClose = true;
	}

	public boolean onTouchUpAction(int nID)
	{
		boolean bResult = true;
		if(nID >= ID_BUTTON_SKIP_FIRST && nID < ID_BUTTON_SKIP_FIRST + 3)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// The slot gets a new mission at once.
			CGMissions.SkipMission(nID - ID_BUTTON_SKIP_FIRST);
			UpdateInfo();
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
