/*
 * Runs the boosts tab of the shop, where the career's money buys three stockable items singly or
 * in packs of five. The buy buttons are six consecutive IDs from 401: even offsets buy one, odd
 * offsets buy five, and offset / 2 picks the item (instant revive, head start, super head start).
 * The constructor styles the labels, writes the single-item prices once and calls UpdateInfo.
 * UpdateInfo refreshes the balance and stock counts and leaves a buy button active only when the
 * player can afford it and the stock would stay at or below 99. Purchases go through a
 * ConfirmScreen whose Action calls Buy, UpdateInfo and the confirm screen's onBack. The tab, info
 * and back buttons work as they do on the upgrades tab.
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
 * @ClassName: ShopScreen2
 * @Description: Class for shop screen - boosts tab - Class nasledjuje klasu UIScreen,
 *               Vrsi se ucitavanje layout-a u metodi loadFromFile,
 *               Azurira se informacija o napretku igraca,
 *               Vrsi se kupovina boost-ova
 */
public class ShopScreen2 extends UIScreen
{	 
	protected static final int ID_BUTTON_BACK = 111;
    /**
     * The tab IDs differ from ShopScreen's. In this layout 112 opens the upgrades tab, and 110 is
     * this tab's own button, which the touch handler ignores.
     */
    protected static final int ID_BUTTON_UPGRADE_TAB = 112;
    protected static final int ID_BUTTON_BOOSTS_TAB = 110;
    protected static final int ID_BUTTON_GADGETS_TAB = 113;
    protected static final int ID_BUTTON_INFO = 211;
    protected static final int ID_STATIC_UPGRADE_TAB = 190;
    protected static final int ID_STATIC_BOOSTS_TAB = 191;
    protected static final int ID_STATIC_GADGETS_TAB = 192;
    /**
     * IDs 401 to 406 are the six buy buttons. Price labels sit at 1005 plus 0, 2 and 4, lining up
     * with the single-item buttons.
     */
    protected static final int ID_BUTTON_BUY = 401;
    protected static final int ID_STATIC_MONEY = 1001;
    protected static final int ID_STATIC_NUMBER = 1002;
    protected static final int ID_STATIC_BUY_COST = 1005;
    protected static final int ID_STATIC_POWERUP_NAME = 501;
	 
    public CGTexture m_Textures[];
    /**
     * BuyID is static and carries the buy offset 0 to 5 into the ConfirmScreen's Action. It is a
     * separate field from ShopScreen.BuyID.
     */
    public static int BuyID = 0;

    // Constructor for current class 
    public ShopScreen2()
    {
        loadFromFile("/shop_items_view.lrs");

        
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
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_REVIVE"));
        
        st = (UIStaticText)findByID(ID_STATIC_POWERUP_NAME+1);
        st.setAlignment(33);
        st.setFontSize(30.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_HSTART"));
        
        st = (UIStaticText)findByID(ID_STATIC_POWERUP_NAME+2);
        st.setAlignment(33);
        st.setFontSize(30.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_SUPER_HSTART"));
        
        // Labels 1002 to 1004 show the stock held of each item, and UpdateInfo fills them.
        for (int i=0; i<3; i++)
        {
            st = (UIStaticText)findByID(ID_STATIC_NUMBER+i);
            st.setAlignment(3);
            st.setFontSize(40.0f);
        }
        
        // Only offsets 0, 2 and 4 of the price labels are styled and filled, one label per item.
        st = (UIStaticText)findByID(ID_STATIC_BUY_COST);
        st.setAlignment(3);
        st.setFontSize(40.0f);
        
        st = (UIStaticText)findByID(ID_STATIC_BUY_COST+2);
        st.setAlignment(3);
        st.setFontSize(40.0f);
        
        st = (UIStaticText)findByID(ID_STATIC_BUY_COST+4);
        st.setAlignment(3);
        st.setFontSize(40.0f);
        
        

        // These show the single-item prices and are set once, because the prices do not change on
        // this screen.
        String title = ApplicationData.getFontByID( 0 ).encodeDynamicString(""+CGUserCareer.shopInstantReviveCost[0]);
        st = (UIStaticText)findByID(ID_STATIC_BUY_COST);
        st.setText(title);
        title = ApplicationData.getFontByID( 0 ).encodeDynamicString(""+CGUserCareer.shopHeadStartCost[0]);
        st = (UIStaticText)findByID(ID_STATIC_BUY_COST+2);
        st.setText(title);
        title = ApplicationData.getFontByID( 0 ).encodeDynamicString(""+CGUserCareer.shopSuperHeadStartCost[0]);
        st = (UIStaticText)findByID(ID_STATIC_BUY_COST+4);
        st.setText(title);
        

        // UpdateInfo runs after the layout is loaded and the labels are styled, because it looks
        // everything up by ID.
        UpdateInfo();
    }
    
    public void UpdateInfo()
    {
        UIStaticText st;
        String val;
        
        // Offsets 0, 2 and 4 are reset here; the five-pack buttons at odd offsets are set below.
        for (int i=0; i<6; i+=2)
        {
        	// Starting each single-item button as visible and active undoes any earlier
        	// deactivation, so a button disabled when money was short comes back once the balance
        	// allows.
        	findByID(ID_BUTTON_BUY+i).setVisible(true);
    		findByID(ID_BUTTON_BUY+i).setActive(true);
    		
    		findByID(ID_STATIC_BUY_COST+i).setVisible(true);
        }
     
        val = ApplicationData.getFontByID( 0 ).encodeDynamicString(""+CGUserCareer.m_nMoney);
        st = (UIStaticText)findByID(ID_STATIC_MONEY);
        st.setText(val);
    	   
        
        // The stock counts are rewritten on every call, so they reflect a purchase as soon as
        // Action calls UpdateInfo.
        val = ApplicationData.getFontByID( 0 ).encodeDynamicString(""+CGUserCareer.shopInstantRevive);
        st = (UIStaticText)findByID(ID_STATIC_NUMBER);
        st.setText(val);
        val = ApplicationData.getFontByID( 0 ).encodeDynamicString(""+CGUserCareer.shopHeadStart);
        st = (UIStaticText)findByID(ID_STATIC_NUMBER+1);
        st.setText(val);
        val = ApplicationData.getFontByID( 0 ).encodeDynamicString(""+CGUserCareer.shopSuperHeadStart);
        st = (UIStaticText)findByID(ID_STATIC_NUMBER+2);
        st.setText(val);
        
        // These checks can only switch a button off after the reset above, so the affordability
        // and stock checks combine: either one failing leaves the button inactive.
        if (CGUserCareer.shopInstantReviveCost[0] > CGUserCareer.m_nMoney)
			findByID(ID_BUTTON_BUY).setActive(false);
        if (CGUserCareer.shopHeadStartCost[0] > CGUserCareer.m_nMoney)
			findByID(ID_BUTTON_BUY+2).setActive(false);
        if (CGUserCareer.shopSuperHeadStartCost[0] > CGUserCareer.m_nMoney)
			findByID(ID_BUTTON_BUY+4).setActive(false);
        
        // stock is capped at 99 of each boost
        if(CGUserCareer.shopInstantRevive >= 99)
        {
			// At the cap the price label is hidden as well, while an item that is only
			// unaffordable keeps its price shown.
			findByID(ID_BUTTON_BUY).setActive(false);
    		findByID(ID_STATIC_BUY_COST).setVisible(false);
        }
        if(CGUserCareer.shopHeadStart >= 99)
        {
			findByID(ID_BUTTON_BUY+2).setActive(false);
    		findByID(ID_STATIC_BUY_COST+2).setVisible(false);
        }
        if(CGUserCareer.shopSuperHeadStart >= 99)
        {
			findByID(ID_BUTTON_BUY+4).setActive(false);
    		findByID(ID_STATIC_BUY_COST+4).setVisible(false);
        }
        // A five-pack needs its price [1] and room for five below the cap of 99.
        findByID(ID_BUTTON_BUY+1).setActive(CGUserCareer.shopInstantReviveCost[1] <= CGUserCareer.m_nMoney && CGUserCareer.shopInstantRevive <= 94);
        findByID(ID_BUTTON_BUY+3).setActive(CGUserCareer.shopHeadStartCost[1] <= CGUserCareer.m_nMoney && CGUserCareer.shopHeadStart <= 94);
        findByID(ID_BUTTON_BUY+5).setActive(CGUserCareer.shopSuperHeadStartCost[1] <= CGUserCareer.m_nMoney && CGUserCareer.shopSuperHeadStart <= 94);
        

    }
    
    /**
     * Even indexes add one item and charge price [0]; odd indexes add five and charge price [1].
     * For example, index 3 adds five head starts and subtracts shopHeadStartCost[1]. Buy does not
     * check money or stock itself; it relies on UpdateInfo having deactivated any button that
     * fails those checks.
     */
    public void Buy(int index)
    {
    	if (index == 0)
    	{
    		CGUserCareer.AddInstantRevive(1);
    		CGUserCareer.m_nMoney -= CGUserCareer.shopInstantReviveCost[0];
    	}
    	else if (index == 1)
    	{
    		CGUserCareer.AddInstantRevive(5);
    		CGUserCareer.m_nMoney -= CGUserCareer.shopInstantReviveCost[1];
    	}
    	else if (index == 2)
    	{
    		CGUserCareer.AddHeadStart(1);
    		CGUserCareer.m_nMoney -= CGUserCareer.shopHeadStartCost[0];
    	}
    	else if (index == 3)
    	{
    		CGUserCareer.AddHeadStart(5);
    		CGUserCareer.m_nMoney -= CGUserCareer.shopHeadStartCost[1];
    	}
    	else if (index == 4)
    	{
    		CGUserCareer.AddSuperHeadStart(1);
    		CGUserCareer.m_nMoney -= CGUserCareer.shopSuperHeadStartCost[0];
    	}
    	else if (index == 5)
    	{
    		CGUserCareer.AddSuperHeadStart(5);
    		CGUserCareer.m_nMoney -= CGUserCareer.shopSuperHeadStartCost[1];
    	}
    	// The boost mission counter rises once per call, whether one item or five were bought.
    	CGMissions.m_nBuyBoost++;
		if (CGMissions.CheckMission(CGMissions.eBuyBoost))
		{
			CGMissions.CompleteMissionType(CGMissions.eBuyBoost);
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
        
        // One range test covers all six buy buttons, so the single-item and five-pack offers share
        // this path.
        if (nID >= ID_BUTTON_BUY && nID <= ID_BUTTON_BUY + 5)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            
            // For example, nID 404 stores BuyID 3, which Buy turns into five head starts.
            BuyID = nID - ID_BUTTON_BUY;
            
            UIScreen.SetNextScreen(new ConfirmScreen() {
            	public void Action()
            	{
            		ShopScreen2.this.Buy(BuyID);
            		ShopScreen2.this.UpdateInfo();
            		// Here super.onBack() is ConfirmScreen's onBack, so it closes the confirm
            		// screen and not this shop tab.
            		super.onBack();
            	}
            });            
            // The confirm screen gets this tab as its parent, which is the screen it returns to.
            UIScreen.GetNextScreen().setParent( this );
            readyForClose = true;
            
            anActionHappened = true;
        }
        else 
        {
            switch (nID) {
                
            case ID_BUTTON_UPGRADE_TAB:
            {
            	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            	UIScreen.SetNextScreen(new ShopScreen());           
                // The new tab gets no parent, so its back button falls back to a new
                // MainMenuScreen instead of returning here.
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
            	
            	// The offset 0 to 2 selects the item. The second argument is 1 on this tab, where
            	// ShopScreen passes 0.
            	UIScreen.SetNextScreen(new InfoBoostScreen( nID - ID_BUTTON_INFO, 1 ));
                UIScreen.GetNextScreen().setParent( this );
                UIScreen.GetNextScreen().StartAnimationIn();              
            	readyForClose = true;
            	
            	anActionHappened = true;
            	break;	
            }
            }
        }
        return anActionHappened;
    }

}
