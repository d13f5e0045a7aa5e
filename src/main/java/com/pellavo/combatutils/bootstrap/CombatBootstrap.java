/*
 * Registers F3ATransformer with FML as this coremod's only class transformer, at sorting index
 * 1001, and excludes its own package from transformation; all other hooks return null or nothing.
 */
package com.pellavo.combatutils.bootstrap;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Forge/FML coremod bootstrap for client-side F3+A tracking.
 */
@IFMLLoadingPlugin.SortingIndex(1001)
@IFMLLoadingPlugin.TransformerExclusions("com.pellavo.combatutils.bootstrap")
public final class CombatBootstrap implements IFMLLoadingPlugin {
    /**
     * The string must stay in step with the transformer's package and class name.
     */
    @Override public String[] getASMTransformerClass() { return new String[]{"com.pellavo.combatutils.bootstrap.F3ATransformer"}; }
    @Override public String getModContainerClass() { return null; }
    @Override public String getSetupClass() { return null; }
    @Override public void injectData(Map<String, Object> data) { }
    @Override public String getAccessTransformerClass() { return null; }
    @Override public String[] getLibraryRequestClass() { return null; }
}
