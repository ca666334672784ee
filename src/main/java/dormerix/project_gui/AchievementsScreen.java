/*
 * Browses achievements one at a time. m_nAchievementIndex selects the entry, and UpdateInfo
 * refreshes the counter, the translated name and description, and the pair of icons. Left and
 * right step the index with wraparound and call UpdateInfo again. Back starts the out animation,
 * and onUpdate closes the screen once it ends, idling the parent. UpdateInfo looks up widgets
 * created by loadFromFile, so the constructor calls it last.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AchievementsScreen extends UIScreen {
	protected static final int ID_BUTTON_BACK = 91;
	protected static final int ID_BUTTON_LEFT = 93;
	protected static final int ID_BUTTON_RIGHT = 94;
	protected static final int ID_STATIC_NUMBER = 101;
	protected static final int ID_IMAGE_ICON_ON = 1001;
	protected static final int ID_IMAGE_ICON_OFF = 1002;
	protected static final int ID_STATIC_TITLE = 1000;
	protected static final int ID_STATIC_DESCRIPTION = 200;

	/**
	 * Zero-based index of the shown achievement, kept within 0 to eMaxAchievements - 1 by the wrap
	 * in onTouchUpAction.
	 */
	protected int m_nAchievementIndex=0;
	
	public AchievementsScreen(){
		loadFromFile("/achiev_view.lrs");
		 
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_LEFT).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(1.2f);
		
		((UIStaticText) findByID(ID_STATIC_NUMBER)).setFontSize(30);
	
		((UIStaticText)findByID(ID_STATIC_NUMBER)).setAlignment(3);

		((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(35);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_ACHIEVEMENTS") );
		
		((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setFontSize(32);
		((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setAlignment(3);
		
		bDrawParent = true;
		UpdateInfo();
	}
	
	/**
	 * Translation keys are built from the index, so index 3 reads TID_ACHI_NAME_3 and
	 * TID_ACHI_TEXT_3.
	 */
	protected void UpdateInfo(){
		// For example, index 0 shows "1 / 10".
		((UIStaticText) findByID(ID_STATIC_NUMBER)).setText(ApplicationData.getFontByID(0).encodeDynamicString((m_nAchievementIndex+1)+" / "+CGAchievements.eMaxAchievements));
		
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString( Options.languageID, "TID_ACHI_NAME_"+m_nAchievementIndex));
		((UIStaticText)findByID(ID_STATIC_DESCRIPTION)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_ACHI_TEXT_"+m_nAchievementIndex));
				
	
		// Exactly one of the two icons is visible, chosen by whether CGAchievements reports this
		// index as completed.
		if(CGAchievements.isAchievementCompleted(m_nAchievementIndex)){
			findByID(ID_IMAGE_ICON_ON).setVisible(true);
			findByID(ID_IMAGE_ICON_OFF).setVisible(false);
		}else{
			findByID(ID_IMAGE_ICON_ON).setVisible(false);
			findByID(ID_IMAGE_ICON_OFF).setVisible(true);
		}
		
	}
	
	
	/**
	 * Ekran arka planını çizmek için kullanılır.
	 */
	public void drawBackground() {
		final long dwColor = 0x96000000L;
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, dwColor);
	}

	/**
	 * Geri tusuna basildigi zaman cagrilir
	 * using in all screens
	 */
	public void onBack()
	{
		// With no parent, a new main menu is set so the screen has somewhere to return after
		// closing.
		if( getParent() == null )
			setParent( new MainMenuScreen() );
		SetNextScreen( null );

		StartAnimationOut();
	}

	public  boolean onTouchUpAction( int nID ){
		// Left, right and back count as handled; any other ID returns false.
		boolean bResult = true;
		if(nID== ID_BUTTON_LEFT){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			m_nAchievementIndex--;
			// Stepping left from the first entry wraps to the last: with 10 entries, index 0
			// becomes -1 and is reset to 9.
			if(m_nAchievementIndex <0) m_nAchievementIndex= CGAchievements.eMaxAchievements-1;
			UpdateInfo();
		}else if(nID== ID_BUTTON_RIGHT){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			m_nAchievementIndex++;
			// Stepping right past the last entry wraps to 0: with 10 entries, index 9 becomes 10
			// and is reset to 0.
			if(m_nAchievementIndex >=CGAchievements.eMaxAchievements) m_nAchievementIndex= 0;
			UpdateInfo();
		}else if(nID==ID_BUTTON_BACK){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu2, false);

			onBack();
		}else 
			bResult=false;
		
		
		return bResult;
	}


	// show the next frame of the screen
	public void onUpdate( int deltaTimeInMs ){
		super.onUpdate(deltaTimeInMs);
		if(IsAnimationOutOver() ){
    		if(getParent() != null)
    			getParent().StartAnimationIdle();
    		readyForClose=true;
    	}
	}
}
