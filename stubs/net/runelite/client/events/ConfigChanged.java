// Stand-in for the host's event: a setting has changed.
package net.runelite.client.events;

public class ConfigChanged
{
}
