/*
 * Shop tab that lists three jets and lets the player select an owned jet or buy a locked one. It
 * also links to two other shop tabs and to a per-jet info screen. The constructor loads the
 * layout, styles and fills the labels, then calls UpdateInfo, which rebuilds the buy buttons, cost
 * labels and active markers from static CGUserCareer fields. Jets sit at offsets 0, 2 and 4 from
 * each ID base, so jet offset n uses image 300+n, button 401+n and cost label 1005+n. A touch
 * either changes m_nJetType directly or, for a locked jet, opens a confirm screen whose action
 * calls Buy and then UpdateInfo.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class ShopScreen3 extends UIScreen{
	
		/**
		 * Static because the anonymous confirm screen built in onTouchUpAction reads it only when
		 * its action runs; it holds nID minus ID_BUTTON_BUY, so button 403 gives 2.
		 */
		public static int BuyID = 0; 

		protected static final int ID_STATIC_UPGRADE_TAB	=	190;
		protected static final int ID_STATIC_BOOSTS_TAB	=	191;
		protected static final int ID_STATIC_GADGETS_TAB	=	192;
		
		protected static final int ID_BUTTON_GADGETS_TAB	=	110;
		protected static final int ID_BUTTON_BACK			=	111;
		protected static final int ID_BUTTON_UPGRADE_TAB	=	112;
		protected static final int ID_BUTTON_BOOSTS_TAB	=	113;
		
		protected static final int ID_STATIC_MONEY		=	1001;
		protected static final int ID_STATIC_BUY_COST		=	1005;
		
		protected final static int ID_IMAGE_ACTIVE		=	300;

		protected static final int ID_BUTTON_INFO			=	211;
		protected static final int ID_BUTTON_BUY			=	401;

		protected static final int ID_STATIC_POWERUP_NAME	=	501;
		
		/**
		 * Equals ID_STATIC_BUY_COST + 2, so the loop in UpdateInfo also reaches this label as the
		 * cost of the jet at offset 2; ID_STATIC_AIR_COST is likewise ID_STATIC_BUY_COST + 4.
		 */
		private static final int ID_STATIC_NINJA_COST	=	1007;
		private static final int ID_STATIC_AIR_COST		=	1009;
		
		public CGTexture[] m_Textures;
		
		
		public ShopScreen3()
		{
			// The layout must be loaded before any findByID call below, because each lookup reads
			// widgets it creates.
			loadFromFile("/shop_gadgets.lrs");
			
			((UIStaticText)findByID(ID_STATIC_UPGRADE_TAB)).setAlignment(3);
			((UIStaticText)findByID(ID_STATIC_UPGRADE_TAB)).setFontSize(30);
			((UIStaticText)findByID(ID_STATIC_UPGRADE_TAB)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_SHOP_TAB1"));
			
			((UIStaticText)findByID(ID_STATIC_BOOSTS_TAB)).setAlignment(3);
			((UIStaticText)findByID(ID_STATIC_BOOSTS_TAB)).setFontSize(30);
			((UIStaticText)findByID(ID_STATIC_BOOSTS_TAB)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_SHOP_TAB2"));
			
			((UIStaticText)findByID(ID_STATIC_GADGETS_TAB)).setAlignment(3);
			((UIStaticText)findByID(ID_STATIC_GADGETS_TAB)).setFontSize(30);
			((UIStaticText)findByID(ID_STATIC_GADGETS_TAB)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_SHOP_TAB3"));

			((UIStaticText)findByID(ID_STATIC_MONEY)).setAlignment(10);
			((UIStaticText)findByID(ID_STATIC_MONEY)).setFontSize(50);
		
			
			((UIStaticText)findByID(ID_STATIC_POWERUP_NAME)).setAlignment(33);
			((UIStaticText)findByID(ID_STATIC_POWERUP_NAME)).setFontSize(30);
			((UIStaticText)findByID(ID_STATIC_POWERUP_NAME)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_NAME_JET1"));
			
			((UIStaticText)findByID(502)).setAlignment(33);
			((UIStaticText)findByID(502)).setFontSize(30);
			((UIStaticText)findByID(502)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_NAME_JET2"));
			
			((UIStaticText)findByID(503)).setAlignment(33);
			((UIStaticText)findByID(503)).setFontSize(30);
			((UIStaticText)findByID(503)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_NAME_JET3"));
			
			((UIStaticText)findByID(ID_STATIC_NINJA_COST)).setAlignment(3);
			((UIStaticText)findByID(ID_STATIC_NINJA_COST)).setFontSize(40);
			
			((UIStaticText)findByID(ID_STATIC_AIR_COST)).setAlignment(3);
			((UIStaticText)findByID(ID_STATIC_AIR_COST)).setFontSize(40);
			
			// Only shopJetCost indices 0 and 1 are read, for the jets at offsets 2 and 4; the jet
			// at offset 0 gets an encoded empty string instead of a price.
			String money = ApplicationData.getFontByID(0).encodeDynamicString("");
			((UIStaticText)findByID(ID_STATIC_BUY_COST)).setText(money);
			
			money = ApplicationData.getFontByID(0).encodeDynamicString("" + CGUserCareer.shopJetCost[0]);
			((UIStaticText)findByID(ID_STATIC_NINJA_COST)).setText(money);
			
			money = ApplicationData.getFontByID(0).encodeDynamicString("" + CGUserCareer.shopJetCost[1]);
			((UIStaticText)findByID(ID_STATIC_AIR_COST)).setText(money);

			// Applies the career's money, unlocks and selected jet, so the screen is correct on
			// first display.
			UpdateInfo();
		}

		/**
		 * Each pass first resets all three jets to shown, enabled buy buttons with visible costs
		 * and hidden markers, then narrows each jet from m_nJetType, m_arrJetUnlock and the money.
		 * Example: with m_nJetType 1, jet 1 unlocked, and money 50 below shopJetCost[1], image 302
		 * shows and button 403 hides, while button 405 stays visible but inactive with its cost
		 * shown. It must run after any change to money, unlocks or jet type.
		 */
		public void UpdateInfo()
		{
			
			// i takes 0, 2 and 4, one pass per jet.
			for(int i =0; i < 6; i+=2)
			{
				findByID(ID_IMAGE_ACTIVE + i).setVisible(false);
				findByID(ID_BUTTON_BUY + i).setVisible(true);
				findByID(ID_BUTTON_BUY + i).setActive(true);
				findByID(ID_STATIC_BUY_COST + i).setVisible(true);
			}						
			
			((UIStaticText)findByID(ID_STATIC_MONEY)).setText(ApplicationData.getFontByID(0).encodeDynamicString("" + CGUserCareer.m_nMoney));
			
			// Jet 0 needs no unlock; when it is selected its marker replaces its button, and its
			// cost label is hidden in both branches.
			if(CGUserCareer.m_nJetType == 0)
			{
				findByID(ID_IMAGE_ACTIVE).setVisible(true);
				findByID(ID_BUTTON_BUY).setVisible(false);
				findByID(ID_STATIC_BUY_COST).setVisible(false);
			}
			else
			{	
				findByID(ID_BUTTON_BUY).setVisible(true);
				findByID(ID_STATIC_BUY_COST).setVisible(false);
			}
			// An unlocked jet hides its price, and its button stays visible unless it is the
			// selected jet.
			if(CGUserCareer.m_arrJetUnlock[0] == true)
			{
				findByID(ID_STATIC_NINJA_COST).setVisible(false);
				if(CGUserCareer.m_nJetType == 1)
				{
					findByID(ID_IMAGE_ACTIVE + 2).setVisible(true);
					findByID(ID_BUTTON_BUY + 2).setVisible(false);
				}
			}
			else
			{	
				findByID(ID_STATIC_NINJA_COST).setVisible(true);
				// Only a price above the current money deactivates the button.
				if(CGUserCareer.shopJetCost[0] > CGUserCareer.m_nMoney)
				{
					findByID(ID_BUTTON_BUY + 2).setActive(false);
				}
			}
			// Same rules as for the jet at offset 2, here using shopJetCost[1] and m_nJetType 2.
			if(CGUserCareer.m_arrJetUnlock[1] == true)
			{
				findByID(ID_STATIC_AIR_COST).setVisible(false);
				if(CGUserCareer.m_nJetType == 2)
				{
					findByID(ID_IMAGE_ACTIVE + 4).setVisible(true);
					findByID(ID_BUTTON_BUY + 4).setVisible(false);
				}
			}
			else
			{	
				findByID(ID_STATIC_AIR_COST).setVisible(true);
				if(CGUserCareer.shopJetCost[1] > CGUserCareer.m_nMoney)
				{
					findByID(ID_BUTTON_BUY + 4).setActive(false);
				}
			}			
		}
		
		/**
		 * Maps offset 0, 2 or 4 to jet type 0, 1 or 2. For a still-locked jet it also marks the
		 * jet unlocked and subtracts its shopJetCost entry from m_nMoney, without comparing the
		 * price to the balance. Other offsets change nothing, and callers refresh the screen with
		 * UpdateInfo afterwards.
		 */
		public void Buy(int Id)
		{
			if(Id == 0)
			{
				CGUserCareer.m_nJetType = 0;
				return;				
			}
			if(Id == 2)
			{
				CGUserCareer.m_nJetType = 1;				
				if(CGUserCareer.m_arrJetUnlock[0] == false)
				{
					CGUserCareer.m_arrJetUnlock[0] = true;
					CGUserCareer.m_nMoney -= CGUserCareer.shopJetCost[0];
					return;
				}
			}
			if(Id == 4)
			{
				CGUserCareer.m_nJetType = 2;				
				if(CGUserCareer.m_arrJetUnlock[1] == false)
				{					
					CGUserCareer.m_arrJetUnlock[1] = true;
					CGUserCareer.m_nMoney -= CGUserCareer.shopJetCost[1];
					return;
				}
			}
			
		}
				
		public void drawBackground()
		{
		}
		
		/**
		 * When the out-animation ends, this starts the queued next screen's in-animation, or the
		 * parent's if none is queued, and then flags this screen for closing.
		 */
		public void onUpdate(int deltaTimeInMs)
		{
			super.onUpdate(deltaTimeInMs);
			if(IsAnimationOutOver())
			{
				if(UIScreen.GetNextScreen() != null)
				{
					UIScreen.GetNextScreen().StartAnimationIn();
				}
				else
				{
					if(getParent() != null)
					{
						getParent().StartAnimationIn();
					}
				}
				readyForClose = true;
			}
		}
		
		/**
		 * Falls back to a new MainMenuScreen as parent when none is set, so the getParent() call
		 * at the end never gets null; clearing the next screen leaves the parent as the screen
		 * that is started.
		 */
		public void onBack()
		{
			if(getParent() == null)
			{
				setParent(new MainMenuScreen());
			}		
			UIScreen.SetNextScreen(null);
			readyForClose = true;
			getParent().StartAnimationIn();
		}
		
		@Override
		public boolean onTouchUpAction(int nID) 
		{
			boolean bRes = false;

			// Buy buttons span 401 to 406, but only offsets 0, 2 and 4 have jets; any other offset
			// is consumed with just the click sound.
			if(nID >= ID_BUTTON_BUY && nID <= (ID_BUTTON_BUY + 5))
			{
				CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
				BuyID = nID - ID_BUTTON_BUY;
				
				// A locked jet goes through confirmation first; the purchase, the refresh and the
				// confirm screen's own onBack all happen inside Action.
				if(((BuyID == 2) && (CGUserCareer.m_arrJetUnlock[0] == false)) || ((BuyID == 4) && (CGUserCareer.m_arrJetUnlock[1] == false)))
				{
					UIScreen.SetNextScreen(new ConfirmScreen()
					{
						@Override
						public void Action()
						{
							ShopScreen3.this.Buy(BuyID);
							ShopScreen3.this.UpdateInfo();
							super.onBack();
						}
					});
					UIScreen.GetNextScreen().setParent(this);
					
					readyForClose = true;
					
				    bRes = true;
				    return bRes;
				}
				
				// Jet 0 and owned jets are selected at once at no cost.
				if(BuyID == 0)
				{
					CGUserCareer.m_nJetType = 0;
					UpdateInfo();
					bRes = true;
					return bRes;				
				}
				if(BuyID == 2)
				{
					CGUserCareer.m_nJetType = 1;				
					UpdateInfo();
					bRes = true;
					return bRes;
				}
				if(BuyID == 4)
				{
					CGUserCareer.m_nJetType = 2;				
					UpdateInfo();
					bRes = true;
					return bRes;
				}
				
				bRes = true;
				return bRes;
			}
			// Info buttons 211 to 213 open InfoJetScreen with index 0 to 2, with this screen as
			// its parent.
			if(nID == ID_BUTTON_INFO || nID ==  ID_BUTTON_INFO + 1|| nID ==  ID_BUTTON_INFO + 2)
			{
				CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
				UIScreen.SetNextScreen(new InfoJetScreen(nID - ID_BUTTON_INFO));
				UIScreen.GetNextScreen().setParent(this);
				UIScreen.GetNextScreen().StartAnimationIn();
				readyForClose = true;
				bRes = true;
				return bRes;
			}
			else
			if(nID == ID_BUTTON_UPGRADE_TAB)
			{
				//Tabs
				CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
				// A tab switch replaces this screen rather than nesting under it, hence the null
				// parent.
				UIScreen.SetNextScreen(new ShopScreen());
				UIScreen.GetNextScreen().setParent(null);
				readyForClose = true;	
				bRes = true;
				return bRes;
		    }
			else
			if(nID == ID_BUTTON_BOOSTS_TAB)
			{
				//Tabs
				CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
				UIScreen.SetNextScreen(new ShopScreen2());
				UIScreen.GetNextScreen().setParent(null);
				readyForClose = true;	
				bRes = true;
				return bRes;
		    }
			else
		    if(nID == ID_BUTTON_BACK)
			{
				CGSoundSystem.Play(CGSoundSystemEnums.eMenu2, false);

				onBack();
			bRes = true;
			}
		    
			return bRes;
		}

}
