/*
 * Static Options fields back the two check boxes, which start inverted from those fields, and each
 * touch-down updates the fields at once, so music starts or stops immediately. Those changes live
 * only in memory until onBack writes them to the store. Credits and console open as children with
 * this screen as their parent, so closing them returns here without saving. Back, from the button
 * or the system, saves and then closes toward the parent, building a main menu when there is none.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Music and sound toggles (as on the pause screen: checked means off), credits and the console.
 * Back saves the options and returns to the main menu.
 */
public class OptionsScreen extends UIScreen
{
	protected static final int ID_BUTTON_BACK		= 40;
	protected static final int ID_BUTTON_CREDITS	= 50;
	protected static final int ID_BUTTON_CONSOLE	= 60;
	protected static final int ID_CHECK_SOUND		= 70;
	protected static final int ID_STATIC_SOUND		= 71;
	protected static final int ID_CHECK_MUSIC		= 80;
	protected static final int ID_STATIC_MUSIC		= 81;
	protected static final int ID_STATIC_TITLE		= 15;

	public OptionsScreen()
	{
		loadFromFile("/options_view.lrs");

		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TITLE);
		st.setAlignment(3);
		st.setFontSize(40);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_OPTIONS"));

		// LEFT | VCENTER labels beside the check boxes
		st = (UIStaticText)findByID(ID_STATIC_MUSIC);
		st.setAlignment(6);
		st.setFontSize(36);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_MUTE_MUSIC"));
		st = (UIStaticText)findByID(ID_STATIC_SOUND);
		st.setAlignment(6);
		st.setFontSize(36);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_MUTE_SOUND"));

		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_CREDITS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_CONSOLE).SetChangeSizeOnSelect(1.2f);

		// Checked means off, as on the pause screen.
		((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(!Options.MusicOnOff);
		((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(!Options.SoundOnOff);

		m_nModalScreen = 1;
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x96000000L);
	}

	public void onBack()
	{
		Options.writeConfigurationToStore();
		// With no parent set, a new main menu becomes the parent, so closing with no next screen
		// lands there.
		if(getParent() == null)
			setParent(new MainMenuScreen());
		UIScreen.SetNextScreen(null);
		readyForClose = true;
	}

	/**
	 * The check boxes have already flipped when this runs.
	 */
	public boolean onTouchDownAction(int nID)
	{
		boolean bResult = true;
		if(nID == ID_CHECK_MUSIC)
		{
			// Checked now means music off, so playback stops at once; unchecking sets the flag
			// back and restarts the menu track.
			if(((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck())
			{
				Options.MusicOnOff = false;
				CGSoundSystem.StopMusic();
			}
			else
			{
				Options.MusicOnOff = true;
				ApplicationData.PlayMusicMenu();
			}
		}
		else if(nID == ID_CHECK_SOUND)
		{
			// The flag is the inverse of the box: a box just checked sets SoundOnOff to false.
			Options.SoundOnOff = !((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck();
		}
		else
		{
			// Other ids report the event as not handled.
			bResult = false;
		}
		return bResult;
	}

	public boolean onTouchUpAction(int nID)
	{
		boolean bResult = true;
		if(nID == ID_BUTTON_CREDITS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// This screen stays the parent, so closing the credits comes back here, and no options
			// are written on this path.
			UIScreen.SetNextScreen(new AboutScreen());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
		}
		else if(nID == ID_BUTTON_CONSOLE)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new ConsoleScreen());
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
