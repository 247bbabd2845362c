// Stand-in for the client library's inventory setup: the plug-in only holds one.
package gg.normetro.api;

public interface InventorySetup
{
}
