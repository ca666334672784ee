package dormerix.particles;

import dormerix.graphic2d.CGTexture;
import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

/**
 * A particle effect: an emitter in world space and the particles it has sent out. Effects are made
 * from named templates read from effect files (/DO/*.do) and live in the static list of current
 * effects, which StepCurrentDynamics advances and draws through one CGParticlePlanarObject.
 *
 * Effect file: text, one "key value..." a line; '#' lines, blank lines and unknown keys are skipped.
 *   texture /Particles/NAME.png   particle texture (only the file name counts)
 *   additive 0|1                  1 adds light (fire, glows), 0 blends normally (smoke)
 *   duration MS                   emission time; 0 emits until the effect is removed or stopped
 *   count N                       particles sent out at once when the effect starts
 *   rate N                        particles per second while emitting
 *   life MS                       life of one particle
 *   size START END                particle height over its life
 *   aspect W/H                    width of a particle over its height (default 1)
 *   color R G B A                 colour at birth (0..1)
 *   color_end R G B A             colour at death
 *   speed S                       start speed, units per second
 *   direction DEG                 0 right, 90 up
 *   spread DEG                    full width of the cone around the direction
 *   gravity G                     units per second squared, pulling down (negative lifts)
 *   area W H                      box around the emitter where particles are born
 * size, speed, gravity and area are multiplied by the global scale.
 */
public class CGDynamicObj {
	private static CGParticlePlanarObject m_pPlanarObject = null;
	private static float m_fGlobalScale = 1.0f;
	private static HashMap<String, CGDynamicObj> m_Templates = new HashMap<String, CGDynamicObj>();
	private static ArrayList<CGDynamicObj> m_CurrentDynamics = new ArrayList<CGDynamicObj>();
	private static Random m_Random = new Random();

	// effect file values (unscaled)
	protected CGTexture m_pTexture = null;
	protected int m_nAdditive = 0;
	protected int m_nDuration = 0;
	protected int m_nCount = 0;
	protected float m_fRate = 0;
	protected int m_nLife = 1000;
	protected float m_fSizeStart = 1, m_fSizeEnd = 1;
	protected float m_fAspect = 1;
	protected float[] m_ColorStart = {1, 1, 1, 1};
	protected float[] m_ColorEnd = {1, 1, 1, 1};
	protected float m_fSpeed = 0;
	protected float m_fDirection = 0;
	protected float m_fSpread = 0;
	protected float m_fGravity = 0;
	protected float m_fAreaW = 0, m_fAreaH = 0;

	// emitter state
	protected float m_fX, m_fY, m_fZ;
	protected float m_fLastX, m_fLastY;    // emitter position at the previous step
	protected boolean m_bPlaced = false;
	protected boolean m_bStoped = false;
	protected int m_nTime = 0;
	protected float m_fToEmit = 0;        // fraction of a particle owed by the rate

	// particles, in parallel arrays: position, velocity (units per second), age in ms
	protected int m_nParticles = 0;
	protected float[] m_PX = new float[0], m_PY = new float[0], m_PZ = new float[0];
	protected float[] m_PVX = new float[0], m_PVY = new float[0];
	protected int[] m_PAge = new int[0];

	public CGDynamicObj() {
	}

	public static void Initialize() {
		m_Templates.clear();
		m_CurrentDynamics.clear();
	}

	public static void Uninitialize() {
		ClearCurrentDynamics();
		m_Templates.clear();
		m_pPlanarObject = null;
	}

	public static void SetParticlePlanarObject(CGParticlePlanarObject pObject) {
		m_pPlanarObject = pObject;
	}

	public static void SetGlobalScale(float fScale) {
		m_fGlobalScale = fScale;
	}

	// reads the effect file and keeps it as the template szName; a missing file registers nothing
	public static void CreateDynamicObjectTemplate(String szFile, String szName) {
		InputStream is = FileManager.OpenFile(szFile);
		if (is == null) return;

		CGDynamicObj pT = new CGDynamicObj();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String szLine;
			while ((szLine = br.readLine()) != null) {
				String[] arr = szLine.trim().split("\\s+");
				if (arr.length < 2 || arr[0].startsWith("#")) continue;
				String szKey = arr[0];
				if (szKey.equals("texture")) {
					CGParticlePlanarObject p = m_pPlanarObject != null ? m_pPlanarObject : new CGParticlePlanarObject();
					pT.m_pTexture = p.LoadTexture(arr[1]);
				}
				else if (szKey.equals("additive")) pT.m_nAdditive = Integer.parseInt(arr[1]);
				else if (szKey.equals("duration")) pT.m_nDuration = Integer.parseInt(arr[1]);
				else if (szKey.equals("count")) pT.m_nCount = Integer.parseInt(arr[1]);
				else if (szKey.equals("rate")) pT.m_fRate = Float.parseFloat(arr[1]);
				else if (szKey.equals("life")) pT.m_nLife = Math.max(1, Integer.parseInt(arr[1]));
				else if (szKey.equals("size")) {
					pT.m_fSizeStart = Float.parseFloat(arr[1]);
					pT.m_fSizeEnd = arr.length > 2 ? Float.parseFloat(arr[2]) : pT.m_fSizeStart;
				}
				else if (szKey.equals("aspect")) pT.m_fAspect = Float.parseFloat(arr[1]);
				else if (szKey.equals("color")) ReadColor(arr, pT.m_ColorStart);
				else if (szKey.equals("color_end")) ReadColor(arr, pT.m_ColorEnd);
				else if (szKey.equals("speed")) pT.m_fSpeed = Float.parseFloat(arr[1]);
				else if (szKey.equals("direction")) pT.m_fDirection = Float.parseFloat(arr[1]);
				else if (szKey.equals("spread")) pT.m_fSpread = Float.parseFloat(arr[1]);
				else if (szKey.equals("gravity")) pT.m_fGravity = Float.parseFloat(arr[1]);
				else if (szKey.equals("area")) {
					pT.m_fAreaW = Float.parseFloat(arr[1]);
					pT.m_fAreaH = arr.length > 2 ? Float.parseFloat(arr[2]) : pT.m_fAreaW;
				}
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		m_Templates.put(szName, pT);
	}

	private static void ReadColor(String[] arr, float[] c) {
		for (int i = 0; i < 4 && i + 1 < arr.length; i++)
			c[i] = Float.parseFloat(arr[i + 1]);
	}

	// a new effect from the template szName, or null if no such template was registered
	public static CGDynamicObj CreateDynamicObject(String szName) {
		CGDynamicObj pT = m_Templates.get(szName);
		if (pT == null) return null;

		CGDynamicObj p = new CGDynamicObj();
		p.m_pTexture = pT.m_pTexture;
		p.m_nAdditive = pT.m_nAdditive;
		p.m_nDuration = pT.m_nDuration;
		p.m_nCount = pT.m_nCount;
		p.m_fRate = pT.m_fRate;
		p.m_nLife = pT.m_nLife;
		p.m_fSizeStart = pT.m_fSizeStart;
		p.m_fSizeEnd = pT.m_fSizeEnd;
		p.m_fAspect = pT.m_fAspect;
		p.m_ColorStart = pT.m_ColorStart.clone();
		p.m_ColorEnd = pT.m_ColorEnd.clone();
		p.m_fSpeed = pT.m_fSpeed;
		p.m_fDirection = pT.m_fDirection;
		p.m_fSpread = pT.m_fSpread;
		p.m_fGravity = pT.m_fGravity;
		p.m_fAreaW = pT.m_fAreaW;
		p.m_fAreaH = pT.m_fAreaH;
		return p;
	}

	public static void AddToCurrentDynamics(CGDynamicObj p) {
		if (p == null || m_CurrentDynamics.contains(p)) return;
		m_CurrentDynamics.add(p);
	}

	// a one-shot effect started at (x, y, z); an unknown name does nothing
	public static void AddToCurrentDynamics(String szName, float x, float y, float z) {
		CGDynamicObj p = CreateDynamicObject(szName);
		if (p == null) return;
		p.SetPosition(x, y, z);
		AddToCurrentDynamics(p);
	}

	// nMode 0 drops the effect and its particles at once; 1 stops emission and lets the particles die out
	public static void RemoveFromCurrentDynamics(CGDynamicObj p, char nMode) {
		if (p == null) return;
		p.m_bStoped = true;
		if (nMode == 0) {
			p.m_nParticles = 0;
			m_CurrentDynamics.remove(p);
		}
	}

	public static boolean FindInCurrentDynamics(CGDynamicObj p) {
		return p != null && m_CurrentDynamics.contains(p);
	}

	public static void ClearCurrentDynamics() {
		for (int i = 0; i < m_CurrentDynamics.size(); i++) {
			CGDynamicObj p = m_CurrentDynamics.get(i);
			p.m_bStoped = true;
			p.m_nParticles = 0;
		}
		m_CurrentDynamics.clear();
	}

	// advances every current effect by nMs of game time, drops the finished ones and draws the rest
	public static void StepCurrentDynamics(int nMs) {
		for (int i = 0; i < m_CurrentDynamics.size(); i++) {
			CGDynamicObj p = m_CurrentDynamics.get(i);
			if (nMs > 0) p.Update(nMs);
			if (p.m_bStoped && p.m_nParticles == 0) {
				m_CurrentDynamics.remove(i);
				i--;
				continue;
			}
			p.Render();
		}
	}

	public void SetPosition(float x, float y, float z) {
		m_fX = x;
		m_fY = y;
		m_fZ = z;
		if (!m_bPlaced) {
			m_fLastX = x;
			m_fLastY = y;
			m_bPlaced = true;
		}
	}

	public boolean IsStoped() {
		return m_bStoped;
	}

	protected void Update(int nMs) {
		// age and move the particles out already; the dead ones are replaced by the last
		for (int i = 0; i < m_nParticles; i++) {
			m_PAge[i] += nMs;
			if (m_PAge[i] >= m_nLife) {
				m_nParticles--;
				CopyParticle(m_nParticles, i);
				i--;
				continue;
			}
			MoveParticle(i, nMs);
		}

		if (!m_bStoped) {
			int nEnd = m_nTime + nMs;
			if (m_nTime == 0)
				for (int i = 0; i < m_nCount; i++)
					Emit(0, nMs);

			// emission window of this step, cut at the effect's time
			int nEmitEnd = (m_nDuration > 0 && nEnd > m_nDuration) ? m_nDuration : nEnd;
			if (nEmitEnd > m_nTime) {
				m_fToEmit += m_fRate * (nEmitEnd - m_nTime) / 1000.0f;
				int n = (int) m_fToEmit;
				m_fToEmit -= n;
				// spread evenly over the window, born where the emitter was at that moment
				for (int i = 0; i < n; i++) {
					float t = (i + 0.5f) / n * (nEmitEnd - m_nTime);
					Emit(t / nMs, nEnd - m_nTime - (int) t);
				}
			}
			m_nTime = nEnd;
			if (m_nDuration > 0 && m_nTime >= m_nDuration) m_bStoped = true;
		}
		m_fLastX = m_fX;
		m_fLastY = m_fY;
	}

	// a new particle born at fraction fT of the step between the last and the current emitter position, nAge ms ago
	protected void Emit(float fT, int nAge) {
		if (nAge >= m_nLife) return;
		if (m_nParticles == m_PX.length) {
			int n = m_PX.length * 2 + 8;
			m_PX = Arrays.copyOf(m_PX, n);
			m_PY = Arrays.copyOf(m_PY, n);
			m_PZ = Arrays.copyOf(m_PZ, n);
			m_PVX = Arrays.copyOf(m_PVX, n);
			m_PVY = Arrays.copyOf(m_PVY, n);
			m_PAge = Arrays.copyOf(m_PAge, n);
		}
		int i = m_nParticles++;
		float s = m_fGlobalScale;
		m_PX[i] = m_fLastX + (m_fX - m_fLastX) * fT + (m_Random.nextFloat() - 0.5f) * m_fAreaW * s;
		m_PY[i] = m_fLastY + (m_fY - m_fLastY) * fT + (m_Random.nextFloat() - 0.5f) * m_fAreaH * s;
		m_PZ[i] = m_fZ;
		double dAngle = Math.toRadians(m_fDirection + (m_Random.nextFloat() - 0.5f) * m_fSpread);
		m_PVX[i] = (float) Math.cos(dAngle) * m_fSpeed * s;
		m_PVY[i] = (float) Math.sin(dAngle) * m_fSpeed * s;
		m_PAge[i] = nAge;
		MoveParticle(i, nAge);
	}

	protected void MoveParticle(int i, int nMs) {
		float t = nMs / 1000.0f;
		m_PX[i] += m_PVX[i] * t;
		m_PY[i] += m_PVY[i] * t - 0.5f * m_fGravity * m_fGlobalScale * t * t;
		m_PVY[i] -= m_fGravity * m_fGlobalScale * t;
	}

	protected void CopyParticle(int nFrom, int nTo) {
		m_PX[nTo] = m_PX[nFrom];
		m_PY[nTo] = m_PY[nFrom];
		m_PZ[nTo] = m_PZ[nFrom];
		m_PVX[nTo] = m_PVX[nFrom];
		m_PVY[nTo] = m_PVY[nFrom];
		m_PAge[nTo] = m_PAge[nFrom];
	}

	protected void Render() {
		CGParticlePlanarObject p = m_pPlanarObject;
		if (p == null || m_nParticles == 0) return;

		p.PrepareToDisplay(m_pTexture, m_nAdditive);
		for (int i = 0; i < m_nParticles; i++) {
			float fAge = (float) m_PAge[i] / m_nLife;
			float h = 0.5f * m_fGlobalScale * (m_fSizeStart + (m_fSizeEnd - m_fSizeStart) * fAge);
			float w = h * m_fAspect;
			float x = m_PX[i], y = m_PY[i], z = m_PZ[i];
			// triangle strip: 0 and 3 are opposite corners
			p.SetPos(0, x - w, y - h, z);
			p.SetPos(1, x + w, y - h, z);
			p.SetPos(2, x - w, y + h, z);
			p.SetPos(3, x + w, y + h, z);
			p.SetUV(0, 0, 0);
			p.SetUV(1, 1, 0);
			p.SetUV(2, 0, 1);
			p.SetUV(3, 1, 1);
			p.SetColor(Lerp(0, fAge), Lerp(1, fAge), Lerp(2, fAge), Lerp(3, fAge));
			p.Display();
		}
		p.RestoreAfterDisplay();
	}

	private float Lerp(int nChannel, float fT) {
		return m_ColorStart[nChannel] + (m_ColorEnd[nChannel] - m_ColorStart[nChannel]) * fT;
	}
}
