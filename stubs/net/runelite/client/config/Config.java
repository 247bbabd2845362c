// Stand-in for the host's settings interface: a plug-in's settings extend it.
package net.runelite.client.config;

public interface Config
{
}
