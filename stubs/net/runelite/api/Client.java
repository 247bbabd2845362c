// Stand-in for the game client: one instance holds the whole world the plug-in sees, in plain fields,
// and the log of every action the plug-in takes.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.unethicalite.api.account.AccountType;

public class Client
{
	public int tickCount;
	public boolean instanced;
	public int plane;
	public Player localPlayer;
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final Map<EquipmentInventorySlot, Integer> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Integer, EnumComposition> enums = new HashMap<>();
	/** The host's saved setups (bank loadouts and equipment setups), by name. */
	public final Map<String, Object> savedSetups = new HashMap<>();
	public boolean bankOpen;
	public boolean insideHouse;
	public String dialogName;
	public final List<String> dialogOptions = new ArrayList<>();
	public int health = 99;
	public int prayerPoints = 99;
	public final Set<Prayer> activePrayers = new HashSet<>();
	public int runEnergy = 100;
	public boolean runEnabled;
	public boolean staminaBoosted;
	public int specEnergy = 100;
	public boolean specEnabled;
	public AccountType accountType = AccountType.NORMAL;
	public final List<String> actions = new ArrayList<>();

	public int getTickCount()
	{
		return tickCount;
	}

	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public EnumComposition getEnum(int id)
	{
		return enums.get(id);
	}
}
