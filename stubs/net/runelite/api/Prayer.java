// Stand-in for the game client's prayers: those the plug-in uses.
package net.runelite.api;

public enum Prayer
{
	STEEL_SKIN,
	ULTIMATE_STRENGTH,
	INCREDIBLE_REFLEXES,
	PROTECT_FROM_MELEE,
	PIETY
}
