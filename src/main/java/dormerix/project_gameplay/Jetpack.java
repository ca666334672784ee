package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class Jetpack {
    public static final float eJetpackWidth			= 100.0f;
    public static final float eJetpackHeight		= 100.0f;


    public static final int eState_Run				= 0;
    public static final int eState_Fly				= 1;
    public static final int eState_Glide			= 2;
    public static final int eState_Fall				= 3;
    public static final int eState_Dead1			= 4;
    public static final int eState_HeadStart		= 5;
    public static final int eState_StartRevive		= 6;
    public static final int eState_Last				= 7;

    public static float eJetpackMaxSpeed			= 0.0f;
    public static float eJetpackMinSpeed			= 0.0f;
    public static float eJetpackDeadSpeed			= 0.0f;
    public static float eJetpackAddRunSpeed			= 0.0f;
    public static float eJetpackQuickAddRunSpeed		= 2000.0f;
    public static float eGForce						= 0.0f;
    public static float eJetpackPower				= 0.0f;
    public static float efX							= 0.0f;
    public static float efY							= 0.0f;
    public static float eStartGForce				= 0.0f;
    public static float eStartJetpackPower			= 0.0f;
    public static float eStartJetpackMinSpeed		= 0.0f;
    public static float eStartJetpackAddRunSpeed	= 0.0f;
    public static float eGForceDead					= 0.0f;

    public static String eJetFireName			= "jet_fire.do";
    public static String eJetSmokeName			= "jet_smoke.do";

    public boolean						m_bFlyUp;
    public boolean						m_bFlyingUp;
    public boolean						m_bOver;
    public float							m_fPositionX;
    public float							m_fPositionY;
    public float							m_fCameraPosX;
    public float							m_fLastPositionX;
    public float							m_fLastPositionY;
    public float							m_fPreviousPositionX;
    public CollisionBox					m_CollisionBox = new CollisionBox();
    public float							m_fCollisionBoxRealLeft, m_fCollisionBoxRealRight, m_fCollisionBoxRealTop, m_fCollisionBoxRealBottom;
    public int							m_nState;
    public int							m_nStateFrame;
    public int							m_nStateTime;
    public int[]							m_nStateAnimationSize;
    public boolean						m_bStateLoop;
    public CGTexture[]					m_TexturesRun 				= null;
    public CGTexture[]					m_TexturesFly 				= null;
    public CGTexture[]					m_TexturesGlide 			= null;
    public CGTexture[]					m_TexturesFall 				= null;
    public CGTexture[]					m_TexturesDead 				= null;
    public CGTexture					m_TexturesJet 				= null;
    public CGTexture					m_TexturesShadow 			= null;
    public float							m_fCurrentSpeed    			= 10;
    public float							m_fCurrentDeadSpeed			= 0;//sluzi za da se zapameti kakva e speed inicijalno pri momentot na smrtta
    public int							m_nRunTime			 		= 0;
    public boolean						m_bJump;
    public float							m_fAlpha 					= 1.0f;
    public float							m_fTargetAlpha 				= 1.0f;
    public int							m_nNoCollisionPowerupTime;
    public int							m_nMagnerPowerupTime;
    public int							m_nCoinsX2PowerupTime;
    public boolean						j_isDead 					= false;
    public boolean						j_isHeadStart 				= false;
    public boolean						j_isRevive 					= false;
    public boolean						j_isReviveIcon 				= false;
    public float							m_fHeadStartX;
    public int							m_nStepSoundIndex = 0;
    public CGDynamicObj					dynamicJetDead 				= null;
    public CGDynamicObj					dynamicJetFire 				= null;
    public CGDynamicObj					dynamicJetSmoke 			= null;
    public CGDynamicObj					dynamicJetDash 				= null;
    public CGDynamicObj					dynamicJetShield 			= null;
    public CGDynamicObj					dynamicJetMagnet 			= null;
    public CGDynamicObj					dynamicJetCoinsX2 			= null;
    public CGDynamicObj					dynamicJetRevive 			= null;
    private float							eJetpackHalfWidth 			= eJetpackWidth/2f;
    private float							headStartSpeed				= 0;
    public static boolean				isJetpackFlySound			= false;
    public static int					jetpackFlySound				= 0;
    public static boolean				isHeadStartSound			= false;
    public static int					headStartSound				= 0;
    private int							instantReviveWait 			= 0;
    private int 							dynamicBreak 				= 60;
    private int 							dynamicCount 				= 0;
    private int 							deadSmoke					= 200;
    private int							deadSmokeCount 				= 0;

    public static float 					eJetPosX					= -100.0f/2f+35;
    public static float					eJetPosY					= -3.0f;
    public static float					eJetWidth					= 80.0f;
    public static float					eJetHeight					= 80.0f;


    public void Init () {
        m_nStateAnimationSize = new int[eState_Last];
        m_nStateAnimationSize[eState_Run] = 13;
        m_nStateAnimationSize[eState_Fly] = 1;
        m_nStateAnimationSize[eState_Glide] = 5;
        m_nStateAnimationSize[eState_Fall] = 10;
        m_nStateAnimationSize[eState_Dead1] = 1;

        m_CollisionBox.left = 30.000002f - eJetpackHalfWidth ;
        m_CollisionBox.top = 90.0f;
        m_CollisionBox.right = 70.0f - eJetpackHalfWidth ;
        m_CollisionBox.bottom = 20.0f;

        GetDataFromFile("jetpack.txt");

        SetHamsterType(1);
        SetJetType(CGUserCareer.m_nJetType);

        m_TexturesShadow = TextureManager.CreateFilteredTexture("/gameplay/jetpack_shadow.png");


        dynamicJetDead 		= null;
        dynamicJetFire 		= null;
        dynamicJetSmoke 	= null;
        dynamicJetDash 		= null;
        dynamicJetShield	= null;
        dynamicJetMagnet	= null;
        dynamicJetCoinsX2	= null;
        dynamicJetRevive	= null;
    }
    public void SetHamsterType(int type) {
        m_TexturesRun = new CGTexture[m_nStateAnimationSize[eState_Run]];
        for (int i = 0; i < m_nStateAnimationSize[eState_Run]; i++) {
            m_TexturesRun[i] = TextureManager.CreateFilteredTexture("/gameplay/HAMSTER/"+type+"/RUN/"+ (i+1) +".png");
        }
        m_TexturesFly = new CGTexture[m_nStateAnimationSize[eState_Fly]];
        for (int i = 0; i < m_nStateAnimationSize[eState_Fly]; i++) {
            m_TexturesFly[i] = TextureManager.CreateFilteredTexture("/gameplay/HAMSTER/"+type+"/FLY/"+ (i+1) +".png");
        }
        m_TexturesGlide = new CGTexture[m_nStateAnimationSize[eState_Glide]];
        for (int i = 0; i < m_nStateAnimationSize[eState_Glide]; i++) {
            m_TexturesGlide[i] = TextureManager.CreateFilteredTexture("/gameplay/HAMSTER/"+type+"/GLIDE/"+ (i+1) +".png");
        }
        m_TexturesFall = new CGTexture[m_nStateAnimationSize[eState_Fall]];
        for (int i = 0; i < m_nStateAnimationSize[eState_Fall]; i++) {
            m_TexturesFall[i] = TextureManager.CreateFilteredTexture("/gameplay/HAMSTER/"+type+"/FALL/"+ (i+1) +".png");
        }
        m_TexturesDead = new CGTexture[m_nStateAnimationSize[eState_Dead1]];
        for (int i = 0; i < m_nStateAnimationSize[eState_Dead1]; i++) {
            m_TexturesDead[i] = TextureManager.CreateFilteredTexture("/gameplay/HAMSTER/"+type+"/DEAD/"+ (i+1) +".png");
        }
    }
    public void SetJetType(int type) {
        if(type==0){
            eJetFireName								= "jet_fire.do";
            eJetSmokeName								= "jet_smoke.do";
        }else if(type==1){
            eJetFireName								= "jet_fire_white.do";
            eJetSmokeName								= "jet_smoke_white.do";
        }else {
            eJetFireName								= "jet_fire_blue.do";
            eJetSmokeName								= "jet_smoke_blue.do";
        }
        eStartJetpackPower							*= CGUserCareer.m_arrJetData[type][0];
        eStartGForce								*= CGUserCareer.m_arrJetData[type][1];

        m_TexturesJet = new CGTexture();
        m_TexturesJet = TextureManager.CreateFilteredTexture("/gameplay/HAMSTER/"+"jetpack_"+(type+1)+"/"+ 1 +".png");

    }

    public void Start (float fPositionX) {
        m_nStateTime = 0;
        m_fPositionX = fPositionX;
        m_fPositionY = -300.0f;
        j_isDead 							= false;
        j_isHeadStart 						= false;
        j_isRevive							= false;

        eJetpackMinSpeed = eStartJetpackMinSpeed + eStartJetpackMinSpeed*((float)CGMissions.m_nMissionCount / 100.0f);
        if(eJetpackMinSpeed>eJetpackMaxSpeed){
            eJetpackMinSpeed=eJetpackMaxSpeed;
        }

        eJetpackAddRunSpeed = eStartJetpackAddRunSpeed + eStartJetpackAddRunSpeed*((float)CGMissions.m_nMissionCount / 100.0f);
        if(eJetpackAddRunSpeed>eStartJetpackAddRunSpeed*5){
            eJetpackAddRunSpeed=eStartJetpackAddRunSpeed*5;
        }

        m_fCurrentSpeed = eJetpackMinSpeed;
        m_nRunTime = 0;
        RemoveDynamics(0);
        m_bOver = false;
        dynamicJetDead = null;
        dynamicJetFire = null;
        dynamicJetSmoke = null;
        dynamicJetDash = null;
        dynamicJetShield = null;
        dynamicJetMagnet = null;
        dynamicJetCoinsX2 = null;
        dynamicJetRevive = null;
        m_fAlpha = 1.0f;
        m_fTargetAlpha = 1.0f;
        m_nNoCollisionPowerupTime = -1;
        m_bFlyingUp = false;
        m_bJump = false;
        StartRun();
    }
    public void StartPowerup_NoCollision(int nTime)	{
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetShield, '\0');
        this.dynamicJetShield = null;
        this.dynamicJetShield = CGDynamicObj.CreateDynamicObject("jet_shield.do");
        if (this.dynamicJetShield != null) {
            this.dynamicJetShield.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
            CGDynamicObj.AddToCurrentDynamics(this.dynamicJetShield);
        }
        m_fTargetAlpha = 0.2f;
        m_nNoCollisionPowerupTime += nTime;
    }
    public void CheckPowerup_NoCollision(int nDeltaTimeInMs) {
        if (m_nNoCollisionPowerupTime >= 0)	{
            m_nNoCollisionPowerupTime -= nDeltaTimeInMs;
            if (m_nNoCollisionPowerupTime < 5000) {
                if ((m_nNoCollisionPowerupTime % 500) > 250) {
                    m_fTargetAlpha = 1.0f;
                    m_fAlpha = 1.0f;
                } else {
                    m_fTargetAlpha = 0.2f;
                    m_fAlpha = 0.2f;
                }
            }
            if (m_nNoCollisionPowerupTime <= 0)	{
                m_fTargetAlpha = 1.0f;
                m_fAlpha = 1.0f;
                m_nNoCollisionPowerupTime = -1;
                CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetShield, '\0');
                this.dynamicJetShield = null;
            }
        }
    }
    public void ForceStopPowerup_NoCollision() {
        m_fTargetAlpha = 1.0f;
        m_fAlpha = 1.0f;
        m_nNoCollisionPowerupTime = -1;
    }
    public void StartPowerup_CoinsX2(int nTime)	{
        m_nCoinsX2PowerupTime += nTime;

        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetCoinsX2, '\0');
        this.dynamicJetCoinsX2 = null;
        this.dynamicJetCoinsX2 = CGDynamicObj.CreateDynamicObject("jet_coinsX2.do");
        if (this.dynamicJetCoinsX2 != null) {
            this.dynamicJetCoinsX2.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
            CGDynamicObj.AddToCurrentDynamics(this.dynamicJetCoinsX2);
        }
    }
    public void CheckPowerup_CoinsX2(int nDeltaTimeInMs) {
        if (m_nCoinsX2PowerupTime >= 0)	{
            m_nCoinsX2PowerupTime -= nDeltaTimeInMs;
            if (m_nCoinsX2PowerupTime < 0) {
                ForceStopPowerup_CoinsX2();
            }
        }
    }
    public void ForceStopPowerup_CoinsX2()	{
        m_nCoinsX2PowerupTime = -1;
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetCoinsX2, '\0');
        this.dynamicJetCoinsX2 = null;
    }
    public void StartPowerup_Magner(int nTime)	{
        m_nMagnerPowerupTime += nTime;
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetMagnet, '\0');
        this.dynamicJetMagnet = null;
        this.dynamicJetMagnet = CGDynamicObj.CreateDynamicObject("jet_magnet.do");
        if (this.dynamicJetMagnet != null) {
            this.dynamicJetMagnet.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
            CGDynamicObj.AddToCurrentDynamics(this.dynamicJetMagnet);
        }
    }
    public void CheckPowerup_Magner(int nDeltaTimeInMs)	{
        if (m_nMagnerPowerupTime >= 0)	{
            m_nMagnerPowerupTime -= nDeltaTimeInMs;
            if (m_nMagnerPowerupTime < 0) {
                ForceStopPowerup_Magner();
            }
        }
    }
    public void ForceStopPowerup_Magner() {
        m_nMagnerPowerupTime = -1;
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetMagnet, '\0');
        this.dynamicJetMagnet = null;
    }

    public void ActualizeSpeed(int nDeltaTimeInMs) {
        this.m_nRunTime += nDeltaTimeInMs;

        if (m_fCurrentSpeed < eJetpackMinSpeed) {
            m_fCurrentSpeed += eJetpackQuickAddRunSpeed * nDeltaTimeInMs / 1000;
        } else {
            m_fCurrentSpeed += eJetpackAddRunSpeed * nDeltaTimeInMs / 1000;
        }
        if (CGEngine.m_nCurrentMode == CGEngine.eGameMode_Story && m_fCurrentSpeed > eJetpackMaxSpeed) {
            m_fCurrentSpeed = eJetpackMaxSpeed;
        }
    }
    public void ActualizeSpeedDead(int nDeltaTimeInMs) {
        m_fCurrentSpeed += eJetpackDeadSpeed * nDeltaTimeInMs / 1000;
        if (m_fCurrentSpeed < 0) {
            m_fCurrentSpeed = 0;
        }
    }
    public void HeadStart(int value) {
        m_nState = eState_HeadStart;
        m_nStateTime = 0;
        m_nStateFrame = 0;
        m_bFlyingUp = false;
        m_bJump = false;
        j_isHeadStart = true;
        m_fHeadStartX = m_fPositionX + value;
        StartPowerup_NoCollision(value*2)	;
        headStartSpeed 						= 2000;
        RemoveDynamics(0);
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetDash, '\0');
        this.dynamicJetDash = null;
        this.dynamicJetDash = CGDynamicObj.CreateDynamicObject("jet_dash.do");
        if (this.dynamicJetDash != null) {
            CGDynamicObj.AddToCurrentDynamics(this.dynamicJetDash);
            this.dynamicJetDash.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
        }
    }
    public void UpdateHeadStart(int nDeltaTimeInMs) {
        if(!isHeadStartSound&&!CGEngine.m_bPause){
            isHeadStartSound = true;
            headStartSound = CGSoundSystem.PlayLoop(CGSoundSystemEnums.eDistance);
        }
        m_nStateTime += nDeltaTimeInMs;
        ActualizeSpeed(nDeltaTimeInMs);
        float t = nDeltaTimeInMs / 1000.0f;
        efX += 500.0f * t;
        if (efX > headStartSpeed) {
            efX = headStartSpeed;
        }
        m_fPositionX += efX * t;
        float speedY = 200.0f * t;
        if ((m_fPositionY - speedY) > 0.0f)	{
            m_fPositionY -= speedY;
        } else if ((m_fPositionY + speedY) < 0.0f) {
            m_fPositionY += speedY;
        } else {
            m_fPositionY = 0.0f;
        }

        if (m_fHeadStartX <= m_fPositionX) {
            CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetDash, '\0');
            this.dynamicJetDash = null;
            efX = 0.0f;
            m_fHeadStartX = 0.0f;
            ForceStopPowerup_NoCollision();
            StartPowerup_NoCollision(3000);
            StartGlide();
            j_isHeadStart = false;
        }
    }
    public void StartRevive() {
        m_nState										= eState_StartRevive;
        m_nStateTime									= 0;
        m_nStateFrame									= 0;
        m_bFlyingUp									= false;
        m_bJump											= false;
        j_isHeadStart									= false;
        j_isRevive									= true;
        j_isReviveIcon    								= false;
        j_isDead										= false;
        m_bOver											= false;
        m_fCurrentSpeed									= m_fCurrentDeadSpeed;
        StartPowerup_NoCollision(10000)											;
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetMagnet, '\0');
        this.dynamicJetMagnet 							= null;
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetCoinsX2, '\0');
        this.dynamicJetCoinsX2 							= null;
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetDead, '\0');
        this.dynamicJetDead 							= null;
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetRevive, '\u0001');
        this.dynamicJetRevive 							= null;
        this.dynamicJetRevive 							= CGDynamicObj.CreateDynamicObject("jet_revive.do");
        if (this.dynamicJetRevive != null)
        {
            CGDynamicObj.AddToCurrentDynamics(this.dynamicJetRevive);
            this.dynamicJetRevive.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
        }
    }
    public void UpdateStartRevive(int nDeltaTimeInMs) {
        m_nStateTime += nDeltaTimeInMs;

        float t = nDeltaTimeInMs / 1000.0f;
        efY += 100.0f * t;
        if (m_fPositionY < (-200 + 100)) {
            m_fPositionY += efY * t;
        } else {
            efY 							= 0.0f;
            ForceStopPowerup_NoCollision()	;
            StartPowerup_NoCollision(3000)	;

            StartGlide();
            j_isRevive 						= false;
            CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetRevive, '\u0001');
            this.dynamicJetRevive 			= null;
        }
        //ceiling
        if (m_fPositionY < -300) {
            m_fPositionY = -300;
            efY = 0.0f;
        }else if ((m_fPositionY + 100) > 300) {
            m_fPositionY = 300 - 100;
            efY = 0.0f;
        }
    }
    public void StartRun() {
        m_nState = eState_Run;
        m_nStateTime = 0;
        m_nStateFrame = 0;
        m_bFlyingUp = false;
        m_bJump = true;

        RemoveDynamics(1);
    }
    public void UpdateRun(int nDeltaTimeInMs) {
        this.m_nStateTime += nDeltaTimeInMs;
        ActualizeSpeed(nDeltaTimeInMs);
        m_fPositionX += m_fCurrentSpeed * nDeltaTimeInMs / 1000.0f;
        m_fPositionY = -300;
        int oldFrame = this.m_nStateFrame;
        this.m_nStateFrame = (this.m_nStateTime/80) % this.m_nStateAnimationSize[this.m_nState];
        soundCountRun += nDeltaTimeInMs;
        if (soundCountRun >= 400) {
            CGSoundSystem.Play(CGSoundSystemEnums.eRun, false);
            soundCountRun -= 400;
        }
    }
    public void StartFly() {
        m_nState = eState_Fly;
        m_nStateTime = 0;
        m_nStateFrame = 0;
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetFire, '\0');
        this.dynamicJetFire = null;
        this.dynamicJetFire = CGDynamicObj.CreateDynamicObject(eJetFireName);
        if (this.dynamicJetFire != null)	{
            CGDynamicObj.AddToCurrentDynamics(this.dynamicJetFire);
            this.dynamicJetFire.SetPosition(m_fPositionX - 33.333332f, m_fPositionY + 25, 0);
        }

    }
    private int soundCountRun = 0;
    private int soundCountFly = 0;
    public boolean m_bDeadSlowMotion = false;
    public int m_nDeadSlowMotionTime = 0;
    public void UpdateFly(int nDeltaTimeInMs) {
        this.m_nStateTime += nDeltaTimeInMs;
        float t = nDeltaTimeInMs / 1000.0f;
        ActualizeSpeed(nDeltaTimeInMs);
        m_fPositionX += m_fCurrentSpeed * t;

        if (m_bFlyingUp) {
            if(!isJetpackFlySound&&!CGEngine.m_bPause){
                isJetpackFlySound = true;
                jetpackFlySound = CGSoundSystem.PlayLoop(CGSoundSystemEnums.eFly1);
            }
            if (!CGDynamicObj.FindInCurrentDynamics(this.dynamicJetFire)) {
                CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetFire, '\u0001');
                this.dynamicJetFire = null;
                this.dynamicJetFire = CGDynamicObj.CreateDynamicObject(eJetFireName);
                if (this.dynamicJetFire != null) {
                    this.dynamicJetFire.SetPosition(m_fPositionX - 33.333332f, m_fPositionY + 25, 0);
                    CGDynamicObj.AddToCurrentDynamics(this.dynamicJetFire);
                    this.dynamicJetFire.SetPosition(m_fPositionX - 33.333332f, m_fPositionY + 25, 0);
                }
            }
            efY += eJetpackPower * t;
            if (efY < 0.0f) {
                efY += eJetpackPower * t;
            }
            m_fPositionY += (efY * t);

            if (m_bJump) //na pochetok da ima malku jump
            {
                m_fPositionY += (efY * t);
                if (m_fPositionY > -180.0f) {
                    m_bJump = false;
                }
            }
            //floor
            if (m_fPositionY < -300.0f) {
                m_fPositionY = -300.0f;
                efY = 0.0f;
                if (!m_bFlyingUp) {
                    StartRun();
                    soundCountFly = 0;
                }
            }//ceiling
            else if ((m_fPositionY + 100) > 300.0f) {
                efY = 0.0f;
                m_fPositionY = 200.0f;
            }
            if (CGUserCareer.m_nJetType == 0){
                dynamicCount += nDeltaTimeInMs;
                if (dynamicCount >= dynamicBreak) {
                    CGDynamicObj.AddToCurrentDynamics(eJetSmokeName, (m_fPositionX - 33.333332f), (m_fPositionY + 25.0f), 0.0f);
                    dynamicCount -= dynamicBreak;
			    }
            }


        } else {
            soundCountFly = 0;
            CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetFire, '\u0001');
            this.dynamicJetFire = null;
            efY -= eGForce * t * (((float)(this.m_nStateTime * 2)) > 1100 ? 1 : 1);
            if (efY > 0) {
                efY -= eGForce * t;
            }
            m_fPositionY += efY * t;
            this.m_nStateFrame = (this.m_nStateTime / 80) % this.m_nStateAnimationSize[this.m_nState];

            if (efY <= 0.0f)
            {
                StartGlide();
            }
            //pod ekran
            if (m_fPositionY < -300.0f) {
                m_fPositionY = -300.0f;
                efY = 0.0f;
                if (!m_bFlyingUp) {
                    StartRun();
                }
            }
            //preku ekran
            else if ((m_fPositionY + 100) > 300.0f) {
                efY = 0.0f;
                m_fPositionY = 200.0f;
            }
        }
    }
    public void StartGlide() {
        m_nState = eState_Glide;
        m_nStateTime = 0;
        m_nStateFrame = 0;
        m_bStateLoop = true;
        m_bJump = false;
        RemoveDynamics(1);
    }
    public void UpdateGlide(int nDeltaTimeInMs) {
        this.m_nStateTime += nDeltaTimeInMs;

        float t = nDeltaTimeInMs / 1000.0f;
        ActualizeSpeed(nDeltaTimeInMs);
        m_fPositionX += m_fCurrentSpeed * t;

        if (!m_bFlyingUp) {
            efY -= eGForce * t * (((float)(this.m_nStateTime * 2)) > 1100 ? 1 : 1);
            m_fPositionY += efY * t;
            if (m_bStateLoop) {
                this.m_nStateFrame = (this.m_nStateTime / 80) % this.m_nStateAnimationSize[this.m_nState];
            }

            if (this.m_nStateFrame >= (this.m_nStateAnimationSize[this.m_nState] - 1)) {
                m_bStateLoop = false;
            }

            //floor
            if (m_fPositionY < -300.0f) {
                m_fPositionY = -300.0f;
                if (!m_bFlyingUp) {

                    if (efY < -500)
                    {
                        efY = 0.0f;
                        StartFall();
                    }
                    else
                    {
                        efY = 0.0f;
                        StartRun();
                    }

                }
            }//ceiling
            else if ((m_fPositionY + 100) > 300.0f) {
                efY = 0.0f;
                m_fPositionY = 200.0f;
            }
        }
    }
    public void StartFall() {
        m_nState = eState_Fall;
        m_nStateTime = 0;
        m_nStateFrame = 0;
        m_bStateLoop = true;
        m_bJump = false;
    }
    public void UpdateFall(int nDeltaTimeInMs) {
        this.m_nStateTime += nDeltaTimeInMs;

        float t = nDeltaTimeInMs / 1000.0f;
        ActualizeSpeed(nDeltaTimeInMs);
        m_fPositionX += m_fCurrentSpeed * t;

        if (!m_bFlyingUp) {
            efY -= eGForce * t;
            m_fPositionY += efY * t;
            if (m_bStateLoop) {
                this.m_nStateFrame = (this.m_nStateTime / 80) % this.m_nStateAnimationSize[this.m_nState];
            }

            if (this.m_nStateFrame >= (this.m_nStateAnimationSize[this.m_nState] - 1)) {
                m_bStateLoop = false;
            }

            if (this.m_nStateTime >= 200) {
                m_fPositionY = -300.0f;
                efY = 0.0f;
                StartRun();
            }

            m_fPositionY = -300.0f;
        }
    }
    public void StartDead(boolean bEnd) {
        if (j_isDead == false) {
            j_isDead = true;
            m_nState = eState_Dead1;
            m_nStateTime = 0;
            m_nStateFrame = 0;
            m_bOver = bEnd;
            j_isReviveIcon							= true;

            m_bDeadSlowMotion = true;
            CGLevelStats.m_bPerfectLevel    = false;
            CGLevelStats.m_bPerfectFlying   = false;
            instantReviveWait 				= 0;
            m_fCurrentDeadSpeed				= m_fCurrentSpeed;//zapamtuvame kakva inicijalno e speedot pri momentot na smrt
            CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetFire, '\0');
            this.dynamicJetFire = null;
            CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetDead, '\0');
            this.dynamicJetDead = null;
            this.dynamicJetDead = CGDynamicObj.CreateDynamicObject("jet_fire_dead.do");
            if (this.dynamicJetDead != null) {
                this.dynamicJetDead.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
                CGDynamicObj.AddToCurrentDynamics(this.dynamicJetDead);
            }

            CGSoundSystem.Play(CGSoundSystemEnums.eDeath, false);

        }
    }
    public void UpdateDead(int nDeltaTimeInMs) {
        this.m_nStateTime += nDeltaTimeInMs;
        ActualizeSpeedDead(nDeltaTimeInMs);
        float t = nDeltaTimeInMs / 1000.0f;
        m_fPositionX += m_fCurrentSpeed * t;
        efY -= eGForceDead * t;
        m_fPositionY += efY * t;

        //floor
        if (m_fPositionY < -300.0f) {
            m_fPositionY = -300.0f;
            efY = 0.0f;

            dynamicCount += nDeltaTimeInMs;
            if (dynamicCount >= dynamicBreak) {
                if (m_fCurrentSpeed * t > 0.0f) {
                    dynamicCount -= dynamicBreak;
                }
            }
        }
        //ceiling
        else if ((m_fPositionY + 100) > 300.0f ) {
            efY = 0.0f;
            m_fPositionY = 200.0f;
        }
        deadSmokeCount += nDeltaTimeInMs;
        if (deadSmokeCount >= deadSmoke) {
            CGDynamicObj.AddToCurrentDynamics("jet_smoke_dead.do", m_fPositionX, m_fPositionY + 50, 0);
            deadSmokeCount -= deadSmoke;
        }
        ForceStopPowerup_NoCollision()	;
        ForceStopPowerup_CoinsX2()		;
        ForceStopPowerup_Magner()		;

        if (m_bOver && j_isDead && m_fCurrentSpeed <= 0 && ((CGUserCareer.shopInstantRevive == 0 || (m_nStateTime > 5000 && CGUserCareer.shopInstantRevive > 0)) && (m_fPositionY == -300.0f)) ) {
            j_isReviveIcon 							= false;
            CGEngine.EventLost(false);
            m_bOver 								= false;
            CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetMagnet, '\0');
            this.dynamicJetMagnet 					= null;
        }

        if (!m_bOver && m_nStateTime > 6000) {
        }
    }
    ///////////////
    //JET ANIMATION
    ///////////////
    private float m_fJetAnimFrame 		= 0.0f;
    private float m_fJetAnimX 			= 0.0f;
    private float m_fJetAnimY 			= 0.0f;
    private float m_fJetRotation 		= 0.0f;
    private boolean m_bJetDead 			= false;
    private float m_fJetDeadFX 			= 0.0f;
    private float m_fJetDeadFY 			= 0.0f;
    private float m_fJetDeadX 			= 0.0f;
    private float m_fJetDeadY 			= 0.0f;

    private float[][][] m_arrJetAnimation = {
            {{0,0}},
            {{0,0},{1,4},{0,0},{-1,-4}},
            {{2,1},{-2,4},},
            {{-3,3}}
    };
    public void UpdateJet(int nDeltaTimeInMs) {
        float t = nDeltaTimeInMs / 1000.0f;
        m_fJetAnimFrame += 7.0f * t;
        //gore-dolu
        int type = 0;
        if (m_nState == eState_Run) { //trci
            type = 1;
        }
        else if (m_nState == eState_Fly && m_bFlyingUp) {//leti
            type = 2;
        }

        int animSize = m_arrJetAnimation[type].length;
        int indexA = (int)Math.floor(m_fJetAnimFrame);

        if (indexA >= animSize) { m_fJetAnimFrame = 0; indexA = 0; }
        int indexB = indexA+1;
        if (indexB >= animSize) { indexB = 0; }
        float frameBlend = m_fJetAnimFrame-indexA;
        //metoda za pakjanje
        if (m_nState == eState_Dead1) { // kje treba da odi debelo dolu
            if (m_bJetDead == false) {
                m_bJetDead = true;
                m_fJetDeadFX = m_fCurrentSpeed;
                m_fJetDeadFY = 0.0f;
                m_fJetDeadX = m_fPositionX -eJetpackHalfWidth+eJetPosX;
                m_fJetDeadY = m_fPositionY+100+eJetPosY;
            }
            //ubavina
            m_fJetDeadFX -= 15.0f*t;
            m_fJetDeadFY -= 300.0f*t;
            //metoda za pakjanje
            if ((m_fJetDeadY)  < (eJetHeight + -300.0f)) {
                m_fJetDeadY = eJetHeight + -300.0f;
                m_fJetDeadFY = -m_fJetDeadFY*0.3f;
                m_fJetDeadFX -= 500f*t;
            }
            if (m_fJetDeadFX >= 0) {
                m_fJetDeadX += m_fJetDeadFX*t;
                m_fJetRotation -= m_fJetDeadFX/2f*t;
                if (m_fJetRotation >= 360) {
                    m_fJetRotation = 0;
                }else if (m_fJetRotation <= -360){
                    m_fJetRotation = 0;
                }
            }
            m_fJetDeadY += m_fJetDeadFY*t;
        }
        else {
            m_fJetDeadX = 0;
            m_fJetDeadY = 0;
            m_bJetDead = false;
        }

        m_fJetAnimX = (m_arrJetAnimation[type][indexA][0]*(1-frameBlend) + m_arrJetAnimation[type][indexB][0]*(frameBlend));
        m_fJetAnimY = (m_arrJetAnimation[type][indexA][1]*(1-frameBlend) + m_arrJetAnimation[type][indexB][1]*(frameBlend));



    }
    ///////////
    //UPDATE
    ///////////
    public void Update(int nDeltaTimeInMs) {
        float speedBoost = (m_fCurrentSpeed - eJetpackMinSpeed)/(eJetpackMaxSpeed - eJetpackMinSpeed)/4f;
        if (speedBoost >= 0) {
            eGForce = eStartGForce + eStartGForce*speedBoost;
            eJetpackPower = eStartJetpackPower + eStartJetpackPower*speedBoost;

        }
        if((!m_bFlyingUp||CGEngine.m_bPause)&&isJetpackFlySound){
            isJetpackFlySound = false;
            CGSoundSystem.Stop(jetpackFlySound);
            jetpackFlySound = 0;
        }
        if((!j_isHeadStart||CGEngine.m_bPause)&&isHeadStartSound){
            isHeadStartSound = false;
            CGSoundSystem.Stop(headStartSound);
            headStartSound = 0;
        }
        UpdateJet(nDeltaTimeInMs);

        m_fPreviousPositionX = m_fPositionX;

        if (m_nState == eState_Run) 						UpdateRun(nDeltaTimeInMs);
        else if (m_nState == eState_Fly) 					UpdateFly(nDeltaTimeInMs);
        else if (m_nState == eState_Glide) 					UpdateGlide(nDeltaTimeInMs);
        else if (m_nState == eState_Fall) 					UpdateFall(nDeltaTimeInMs);
        else if (m_nState == eState_Dead1) 					UpdateDead(nDeltaTimeInMs);
        else if (m_nState == eState_HeadStart) 				UpdateHeadStart(nDeltaTimeInMs);
        else if (m_nState == eState_StartRevive) 			UpdateStartRevive(nDeltaTimeInMs);

        m_fLastPositionX = m_fPositionX;
        m_fLastPositionY = m_fPositionY;

        CheckPowerup_NoCollision(nDeltaTimeInMs);
        CheckPowerup_CoinsX2(nDeltaTimeInMs);
        CheckPowerup_Magner(nDeltaTimeInMs);

        if (m_fAlpha < m_fTargetAlpha) {
            m_fAlpha += 0.5f*(float)nDeltaTimeInMs / 1000.0f;
            if (m_fAlpha > m_fTargetAlpha) m_fAlpha = m_fTargetAlpha;
        }
        else if (m_fAlpha > m_fTargetAlpha) {
            m_fAlpha -= 1.0f*(float)nDeltaTimeInMs / 1000.0f;
            if (m_fAlpha < m_fTargetAlpha) m_fAlpha = m_fTargetAlpha;
        }
        m_fCameraPosX = m_fPositionX;
        ActualizeCollisionBox(0.0f)							;
    }
    /////////
    //RENDER
    /////////
    public void Render() {
        float shadowSize = (600.0f-(m_fPositionY-(-300.0f)))/600.0f;
        float shadowPos = (1-shadowSize)*45.0f;

        Plane2D.RenderAlpha(m_TexturesShadow, m_fPositionX-50+shadowPos, -250.0f-shadowPos, 0.0f, 90*shadowSize, 90*shadowSize, 1.0f, m_fAlpha);
        //metoda za pakjanje


        if (m_nState != eState_Dead1) {
            Plane2D.RenderAlpha(m_TexturesJet, m_fPositionX-eJetpackHalfWidth+eJetPosX+m_fJetAnimX, m_fPositionY+100+eJetPosY+m_fJetAnimY, 0.0f, eJetWidth, eJetHeight, 1.0f, m_fAlpha);
        }else {
            Plane2D.RenderRotCenter2(m_TexturesJet, m_fJetDeadX, m_fJetDeadY, 0.0f, eJetWidth, eJetHeight, 1.0f, m_fJetRotation*0.0174532925f);
        }

        //metoda za pakjanje
        if (m_nState == eState_Run)
        {
            Plane2D.RenderAlpha(m_TexturesRun[m_nStateFrame], m_fPositionX-eJetpackHalfWidth, m_fPositionY+100, 0.0f, eJetpackWidth, eJetpackHeight, 1.0f, m_fAlpha)	;
        }
        else if (m_nState == eState_Fly)
        {
            Plane2D.RenderAlpha(m_TexturesFly[m_nStateFrame], m_fPositionX-eJetpackHalfWidth, m_fPositionY+100, 0.0f, eJetpackWidth, eJetpackHeight, 1.0f, m_fAlpha)	;
        }
        else if (m_nState == eState_Glide)
        {
            Plane2D.RenderAlpha(m_TexturesGlide[m_nStateFrame], m_fPositionX-eJetpackHalfWidth, m_fPositionY+100, 0.0f, eJetpackWidth, eJetpackHeight, 1.0f, m_fAlpha)	;
        }
        else if (m_nState == eState_Fall)
        {
            Plane2D.RenderAlpha(m_TexturesFall[m_nStateFrame], m_fPositionX-eJetpackHalfWidth, m_fPositionY+100, 0.0f, eJetpackWidth, eJetpackHeight, 1.0f, m_fAlpha)	;
        }
        else if (m_nState == eState_Dead1)
        {
            Plane2D.RenderAlpha(m_TexturesDead[m_nStateFrame], m_fPositionX-eJetpackHalfWidth, m_fPositionY+100, 0.0f, eJetpackWidth, eJetpackHeight, 1.0f, m_fAlpha)	;
        }
        else if (m_nState == eState_HeadStart)
        {
            Plane2D.RenderAlpha(m_TexturesFly[m_nStateFrame], m_fPositionX-eJetpackHalfWidth, m_fPositionY+100, 0.0f, eJetpackWidth, eJetpackHeight, 1.0f, m_fAlpha);
        }
        else if (m_nState == eState_StartRevive)
        {
            Plane2D.RenderAlpha(m_TexturesFly[m_nStateFrame], m_fPositionX-eJetpackHalfWidth, m_fPositionY+100, 0.0f, eJetpackWidth, eJetpackHeight, 1.0f, m_fAlpha);
        }

        if (this.dynamicJetDead != null)
        {
            if (dynamicJetDead.IsStoped())
            {
                CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetDead, '\u0001');
                this.dynamicJetDead = null;
            }
            else
            {
                this.dynamicJetDead.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
            }
        }
        if (this.dynamicJetFire != null)
        {
            if (this.dynamicJetFire.IsStoped())
            {
                CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetFire, '\u0001');
                this.dynamicJetFire = null;
            }
            else
            {
                this.dynamicJetFire.SetPosition(m_fPositionX - 33.333332f, m_fPositionY + 25, 0);
            }
        }
        if (this.dynamicJetDash != null)
        {
            if (this.dynamicJetDash.IsStoped())
            {
                CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetDash, '\u0001');
                this.dynamicJetDash = null;
            }
            else
            {
                this.dynamicJetDash.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
            }
        }
        if (this.dynamicJetShield != null)
        {
            if (this.dynamicJetShield.IsStoped())
            {
                CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetShield, '\u0001');
                this.dynamicJetShield = null;
            }
            else
            {
                this.dynamicJetShield.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
            }
        }
        if (this.dynamicJetMagnet != null)
        {
            if (this.dynamicJetMagnet.IsStoped())
            {
                CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetMagnet, '\u0001');
                this.dynamicJetMagnet = null;
            }
            else
            {
                this.dynamicJetMagnet.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
            }
        }
        if (this.dynamicJetCoinsX2 != null)
        {
            if (this.dynamicJetCoinsX2.IsStoped())
            {
                CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetCoinsX2, '\u0001');
                this.dynamicJetCoinsX2 = null;
            }
            else
            {
                this.dynamicJetCoinsX2.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
            }
        }
        if (this.dynamicJetRevive != null)
        {
            if (this.dynamicJetRevive.IsStoped())
            {
                CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetRevive, '\u0001');
                this.dynamicJetRevive = null;
            }
            else
            {
                this.dynamicJetRevive.SetPosition(m_fPositionX, m_fPositionY + 50, 0);
            }
        }


    }

    public boolean IsCollisionable() {
        return (m_nNoCollisionPowerupTime < 0);
    }
    public boolean IsCoinsX2() {
        return (m_nCoinsX2PowerupTime >= 0);
    }
    public boolean IsMagner() {
        return (m_nMagnerPowerupTime >= 0);
    }
    public void ActualizeCollisionBox(float fOffsetX) {
        m_fCollisionBoxRealLeft = m_fPositionX + m_CollisionBox.left + fOffsetX;
        m_fCollisionBoxRealTop = m_fPositionY + m_CollisionBox.top;
        m_fCollisionBoxRealRight = m_fPositionX + m_CollisionBox.right + fOffsetX;
        m_fCollisionBoxRealBottom = m_fPositionY + m_CollisionBox.bottom;
    }
    private void RemoveDynamics(int nMode){
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetFire		, (char) nMode);
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetSmoke	    , (char) nMode);
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetDash	    , (char) nMode);
        CGDynamicObj.RemoveFromCurrentDynamics(this.dynamicJetRevive    , (char) nMode);
        this.dynamicJetFire 	= null;
        this.dynamicJetSmoke 	= null;
        this.dynamicJetDash 	= null;
        this.dynamicJetRevive 	= null;
    }
    public static void GetDataFromFile(String filename){
        Vector lines = new Vector();
        try{
            InputStream is = FileManager.OpenFile(filename);
            if(is==null) is = FileManager.OpenURLFile(filename);
            if(is==null) return;
            int ch = 0;
            StringBuffer sb = new StringBuffer();
            while(true){
                ch = is.read();
                if(ch == -1){
                    break;
                }
                sb.append( (char) ch );

            }
            is.close();
            StringBuffer sub = new StringBuffer();
            int nLength = sb.length();
            for( int i = 0; i < nLength; i++ ){
                char c = sb.charAt(i);
                if( c == '\r' || c == '\n' ){
                    lines.addElement(sub.toString());
                    sub.delete(0,sb.length());
                    if( c == '\r' && i + 1 < nLength && sb.charAt(i + 1) == '\n' ) i++;
                } else {
                    sub.append( c );
                }
            }
            if( sub.length() > 0  ){
                lines.addElement(sub.toString());
                sub.delete(0,sb.length());
            }

        }catch (IOException e) {
            System.out.println("Error1 obstacle package reading");
            e.printStackTrace();
            return;
        }

        eJetpackMaxSpeed					= Float.parseFloat((String) lines.elementAt(0));
        lines.removeElementAt(0);
        eJetpackMinSpeed					= Float.parseFloat((String) lines.elementAt(0));
        lines.removeElementAt(0);
        eJetpackDeadSpeed					= Float.parseFloat((String) lines.elementAt(0));
        lines.removeElementAt(0);
        eJetpackAddRunSpeed					= Float.parseFloat((String) lines.elementAt(0));
        lines.removeElementAt(0);
        eGForce								= Float.parseFloat((String) lines.elementAt(0));
        lines.removeElementAt(0);
        eJetpackPower						= Float.parseFloat((String) lines.elementAt(0));
        lines.removeElementAt(0);
        eGForceDead							= eGForce;

        eStartGForce						= eGForce;
        eStartJetpackPower					= eJetpackPower;
        eStartJetpackMinSpeed				= eJetpackMinSpeed;
        eStartJetpackAddRunSpeed			= eJetpackAddRunSpeed;
    }
}
