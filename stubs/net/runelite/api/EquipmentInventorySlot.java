// Stand-in for the game client's equipment slots: the one the plug-in uses.
package net.runelite.api;

public enum EquipmentInventorySlot
{
	WEAPON
}
