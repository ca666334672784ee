/*
 * Hidden numeric keypad. Ten digit buttons fill a three-slot code, and the third digit runs the
 * action for the combined number, then clears the code. Some codes unlock all levels or add money
 * through CGUserCareer. Codes 998 and 999 toggle the public static flags m_nShowMemory and
 * m_nShowFPS. Back closes after the out animation and falls back to a shop screen as parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class ConsoleScreen extends UIScreen {
	
	protected static final int ID_BUTTON_BACK = 120;
	protected static final int ID_BUTTON_FIRSTDIGIT = 100;
	protected static final int ID_STATIC_FIRSTDIGIT = 200;
	
    
	/**
	 * Digits typed so far; m_nCodeIndex is the next slot to fill, from 0 to 2.
	 */
	protected int m_arrCode[] = {0, 0, 0};
    protected int m_nCodeIndex = 0;
    
    /**
     * Toggle flags kept at 0 or 1 and flipped with 1 minus the current value.
     */
    public static int m_nShowMemory = 0;
    public static int m_nShowFPS = 0;
    public static int m_nShowVersion = 0;
	
	public ConsoleScreen(){
		loadFromFile("/console_view.lrs");
		bDrawParent = true;

		// Button and label IDs are consecutive, so digit i uses button 100 + i and label 200 + i.
		for(int i = 0; i < 10; i++){
			findByID(i + ID_BUTTON_FIRSTDIGIT).SetChangeSizeOnSelect(1.2f);
			((UIStaticText)findByID(i + ID_STATIC_FIRSTDIGIT)).setAlignment(3);
			((UIStaticText)findByID(i + ID_STATIC_FIRSTDIGIT)).setFontSize(40);
			
			((UIStaticText)findByID(i + ID_STATIC_FIRSTDIGIT)).setText(ApplicationData.defaultFont.encodeDynamicString(""+i));
		}
	}
	
	/**
	 * Ekran arka planını çizmek için kullanılır.
	 */
	public void drawBackground() {
		final long dwColor = 0x96000000L;
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, dwColor);
	}
	

	public  boolean onTouchUpAction( int nID ){
		boolean bResult = true;
		if(nID== ID_BUTTON_BACK){
			onBack();
		}else if(nID >= ID_BUTTON_FIRSTDIGIT && nID < ID_BUTTON_FIRSTDIGIT + 10){
			// Button 107 gives digit 7.
			int nDigit = nID - ID_BUTTON_FIRSTDIGIT;
			System.out.println("Console " + m_arrCode[0] + " " + m_arrCode[1] + " " + m_arrCode[2]);
			m_arrCode[m_nCodeIndex] = nDigit;
			if(m_nCodeIndex == 2){
				// three digits entered: run the matching cheat code
				int nActionCode = m_arrCode[0] * 100 + m_arrCode[1] * 10 + m_arrCode[2];
				if( nActionCode == 100){
					CGUserCareer.UnlockAllLevels();
					CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
				}
				else if( nActionCode == 101){
					CGUserCareer.m_nMoney = CGUserCareer.m_nMoney + 10000;
				}else if( nActionCode == 103){
				}else if( nActionCode == 104){
				}else if( nActionCode >= 200 && nActionCode <= 225){
				}else if( nActionCode == 998){ // show memory
					m_nShowMemory = 1 - m_nShowMemory;
				}else if( nActionCode == 999){
					m_nShowFPS = 1 - m_nShowFPS;
					CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
				}
				// The code resets after every three-digit entry, matched or not, so the next code
				// starts at slot 0.
				m_nCodeIndex = 0;
				m_arrCode[0] = 0;
				m_arrCode[1] = 0;
				m_arrCode[2] = 0;
			}else{
				m_nCodeIndex++;
			}
		}else {
			bResult=false;
		}
		
		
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

	@Override
	public void onBack() {
		if( getParent() == null )
			setParent( new ShopScreen() );	
		SetNextScreen( null);
		StartAnimationOut();
	}
}
