/*
 * Runs the upgrades tab of the shop, where the career's money raises three power-ups one level at
 * a time. The constructor styles the tab labels, money label, power-up names and cost labels, then
 * calls UpdateInfo. UpdateInfo writes the balance, each next-level price and the rows of stars,
 * and deactivates buy buttons that are maxed out or unaffordable. A buy button stores its index in
 * the static BuyID and opens a ConfirmScreen whose Action calls Buy, then UpdateInfo, then the
 * confirm screen's own onBack. The tab buttons swap to ShopScreen2 or ShopScreen3, the info
 * buttons open an InfoBoostScreen, and back returns to the parent or a new MainMenuScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * @ClassName: ShopScreen
 * @Description: Class for shop screen - upgrades tab - Class nasledjuje klasu UIScreen,
 *               Vrsi se ucitavanje layout-a u metodi loadFromFile,
 *               Azurira se informacija o napretku igraca,
 *               Vrsi se kupovina upgrade-a
 */
public class ShopScreen extends UIScreen
{	 
    /**
     * These IDs are looked up in shop_view.lrs. Buy, info, name and cost widgets use the base ID
     * plus 0, 1 or 2, one per power-up, and the stars use four consecutive IDs per power-up
     * starting at 601.
     */
    protected static final int ID_BUTTON_BACK = 111;
    protected static final int ID_BUTTON_BOOSTS_TAB = 112;
    protected static final int ID_BUTTON_GADGETS_TAB = 113;
    protected static final int ID_BUTTON_UPGRADE_TAB = 110;
    protected static final int ID_BUTTON_INFO = 211;
    protected static final int ID_STATIC_UPGRADE_TAB = 190;
    protected static final int ID_STATIC_BOOSTS_TAB = 191;
    protected static final int ID_STATIC_GADGETS_TAB = 192;
    protected static final int ID_BUTTON_BUY = 501;
    protected static final int ID_IMAGE_STAR = 601;
    protected static final int ID_STATIC_MONEY = 1001;
    protected static final int ID_STATIC_POWERUP_NAME = 2001;
    protected static final int ID_STATIC_BUY_COST = 2004;
	 
    public CGTexture m_Textures[];
    /**
     * BuyID is static and carries the chosen power-up index from the touch handler to the
     * ConfirmScreen's Action. It is a separate field from ShopScreen2.BuyID.
     */
    public static int BuyID = 0;

    // Constructor for current class  
    public ShopScreen()
    {
        loadFromFile("/shop_view.lrs");

        
        UIStaticText st = (UIStaticText)findByID(ID_STATIC_UPGRADE_TAB);
        st.setAlignment(3);
        st.setFontSize(30.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_TAB1"));
        
        st = (UIStaticText)findByID(ID_STATIC_BOOSTS_TAB);
        st.setAlignment(3);
        st.setFontSize(30.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_TAB2"));
        
        st = (UIStaticText)findByID(ID_STATIC_GADGETS_TAB);
        st.setAlignment(3);
        st.setFontSize(30.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_TAB3"));
        
        st = (UIStaticText)findByID(ID_STATIC_MONEY);
        st.setAlignment(10);
        st.setFontSize(50.0f);
        
        st = (UIStaticText)findByID(ID_STATIC_POWERUP_NAME);
        st.setAlignment(33);
        st.setFontSize(30.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_SHIELD"));
        
        st = (UIStaticText)findByID(ID_STATIC_POWERUP_NAME+1);
        st.setAlignment(33);
        st.setFontSize(30.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_MAGNET"));
        
        st = (UIStaticText)findByID(ID_STATIC_POWERUP_NAME+2);
        st.setAlignment(33);
        st.setFontSize(30.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_COIN_X2"));
        
        
        st = (UIStaticText)findByID(ID_STATIC_BUY_COST);
        st.setAlignment(3);
        st.setFontSize(40.0f);
        
        st = (UIStaticText)findByID(ID_STATIC_BUY_COST+1);
        st.setAlignment(3);
        st.setFontSize(40.0f);
        
        st = (UIStaticText)findByID(ID_STATIC_BUY_COST+2);
        st.setAlignment(3);
        st.setFontSize(40.0f);
        
        findByID(ID_BUTTON_BUY).setVisible(true);
        findByID(ID_BUTTON_BUY+1).setVisible(true);
        findByID(ID_BUTTON_BUY+2).setVisible(true);        
        

        UpdateInfo();
    }
    
    public void UpdateInfo()
    {
        UIStaticText st;
        String title;

        st = (UIStaticText)findByID(ID_STATIC_MONEY);
        title = ApplicationData.getFontByID( 0 ).encodeDynamicString(""+CGUserCareer.m_nMoney);
        st.setText(title);
        
    	// There are three power-ups, indexes 0 to 2, in the same order as the name labels set in
    	// the constructor.
    	for (int i=0; i<3; i++)
    	{
    		int level = CGUserCareer.GetPowerupLevel(i);
    		// A level of 4 or more counts as maxed: the price label is hidden, the buy button is
    		// deactivated, and arrPowerUpCost is not read for that level.
    		if (level >= 4)
    		{
    			findByID(ID_STATIC_BUY_COST+i).setVisible(false);
        		findByID(ID_BUTTON_BUY+i).setActive(false);
    		}
    		else 
    		{
    			title = ApplicationData.getFontByID( 0 ).encodeDynamicString(""+CGUserCareer.arrPowerUpCost[level]);
    			((UIStaticText)findByID(ID_STATIC_BUY_COST+i)).setText(title);
    			
	    		// The button is re-evaluated on every UpdateInfo, so a button made inactive
	    		// because money was short turns active again once m_nMoney reaches the price.
	    		if (CGUserCareer.arrPowerUpCost[level] > CGUserCareer.m_nMoney)
	    			findByID(ID_BUTTON_BUY+i).setActive(false);
	    		else
					findByID(ID_BUTTON_BUY+i).setActive(true);
    		}
    		
    		// one star per bought upgrade level
    		for (int j=0; j<4; j++)
    		{
    			// The condition level > j lights the first 'level' stars. For example, power-up 1
    			// at level 2 shows stars 605 and 606 and hides 607 and 608.
    			if (level > j)
    			{
    				findByID(ID_IMAGE_STAR + i*4 + j).setVisible(true);
    			}
    			else
    				findByID(ID_IMAGE_STAR + i*4 + j).setVisible(false);
    		}
    	}
    }
    
    public void Buy(int index)
    {
    	// The price is read at the current level before the level is raised, so it is the cost of
    	// the next level. Buy itself checks only money; the maxed case is excluded by UpdateInfo
    	// deactivating that button.
    	int cost = CGUserCareer.arrPowerUpCost[CGUserCareer.GetPowerupLevel(index)];
    	
		if (cost <= CGUserCareer.m_nMoney)
		{
			CGUserCareer.AddPowerupLevel(index);
			CGUserCareer.m_nMoney -= cost;
			// The upgrade mission counter rises once per successful purchase, and the mission is
			// completed as soon as CheckMission reports it met.
			CGMissions.m_nBuyUpgrade++;
			if (CGMissions.CheckMission(CGMissions.eBuyUpgrade))
			{
				CGMissions.CompleteMissionType(CGMissions.eBuyUpgrade);
			}
		}
    }

    public void drawBackground() {
         
    }
    
    public void onUpdate(int deltaTimeInMs) {
    	super.onUpdate(deltaTimeInMs);

    	// When the out-animation ends, the queued next screen, or else the parent, starts its
    	// in-animation before this screen is marked for closing.
    	if( IsAnimationOutOver() ) {
    		if(GetNextScreen() != null) {
    			GetNextScreen().StartAnimationIn();
    		} else if(getParent() != null) {
    			getParent().StartAnimationIn();
    		}
    		readyForClose = true;
    	}
    }
    
    public void onBack()
    {
    	// With no parent, for example after a tab switch, back leads to a new MainMenuScreen, so
    	// getParent() is never null on the last line.
    	if (getParent() == null)
    		setParent(new MainMenuScreen());
        
    	UIScreen.SetNextScreen(null);
        readyForClose = true;
        getParent().StartAnimationIn();
    }

    public boolean onTouchUpAction(int nID) {
        boolean anActionHappened = false;
        
        switch (nID) {
        
        case ID_BUTTON_BUY:
        case ID_BUTTON_BUY+1:
        case ID_BUTTON_BUY+2:
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            // The offset 0 to 2 picks the power-up. For example, nID 503 stores BuyID 2.
            BuyID = nID - ID_BUTTON_BUY;
            
            UIScreen.SetNextScreen(new ConfirmScreen() {
            	public void Action()
            	{
            		ShopScreen.this.Buy(BuyID);
            		ShopScreen.this.UpdateInfo();
            		// Here super.onBack() is ConfirmScreen's onBack, so it closes the confirm
            		// screen and not the shop.
            		super.onBack();
            	}
            });            
            // The confirm screen gets this shop as its parent, which is the screen it returns to
            // after Action or cancel.
            UIScreen.GetNextScreen().setParent( this );
            readyForClose = true;
            
            anActionHappened = true;
            break;
        }
        
              
        case ID_BUTTON_BOOSTS_TAB:
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
        	UIScreen.SetNextScreen(new ShopScreen2());           
            // The new tab gets no parent, so its back button falls back to a new MainMenuScreen
            // instead of the previous tab.
            UIScreen.GetNextScreen().setParent( null );
            readyForClose = true;

            anActionHappened = true;
            break;
        }
        
        case ID_BUTTON_GADGETS_TAB:
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
        	UIScreen.SetNextScreen(new ShopScreen3());           
            UIScreen.GetNextScreen().setParent( null );
            readyForClose = true;

            anActionHappened = true;
            break;
        }
        
        case ID_BUTTON_BACK:
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu2, false);
        	onBack();
            anActionHappened = true;
            break;
        }
        
        case ID_BUTTON_INFO:
        case ID_BUTTON_INFO+1:
        case ID_BUTTON_INFO+2:
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
        	
        	// The offset 0 to 2 selects the power-up. The second argument is 0 on this tab, while
        	// ShopScreen2 passes 1.
        	UIScreen.SetNextScreen(new InfoBoostScreen( nID - ID_BUTTON_INFO, 0 ));
            UIScreen.GetNextScreen().setParent( this );
            UIScreen.GetNextScreen().StartAnimationIn();
        	readyForClose = true;
        	
        	anActionHappened = true;
        	break;	
        }
        }
        
        return anActionHappened;
    }

}
