package com.pellavo.combatutils.bootstrap;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * ASM transformer that injects a static
 * {@code com.pellavo.combatutils.CombatNetwork.report()} call into
 * {@code Minecraft#processKeyF3} (func_184122_c), right before the
 * renderer reload triggered by F3+A.
 */
public final class F3ATransformer implements IClassTransformer {
    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        // Every other class passes through unchanged. A null byte array is returned as is, since
        // there is nothing to parse.
        if (basicClass == null || !"net.minecraft.client.Minecraft".equals(transformedName)) {
            return basicClass;
        }

        ClassNode cn = new ClassNode();
        new ClassReader(basicClass).accept(cn, 0);
        int injectionCount = 0;

        for (MethodNode mn : cn.methods) {
            // Target processKeyF3 in Minecraft: boolean processKeyF3(int)
            // Support both dev ("processKeyF3") and obfuscated ("func_184122_c") names.
            if (!(mn.name.equals("processKeyF3") || mn.name.equals("func_184122_c"))) continue;
            // Only the int-to-boolean form is patched. A same-named method with another signature
            // is skipped.
            if (!mn.desc.equals("(I)Z")) continue;

            // Find the renderGlobal.loadRenderers() call (func_72712_a) and insert
            // INVOKESTATIC CombatNetwork.report() immediately before it.
            for (AbstractInsnNode ain = mn.instructions.getFirst(); ain != null; ain = ain.getNext()) {
                if (ain instanceof MethodInsnNode) {
                    MethodInsnNode min = (MethodInsnNode) ain;
                    // Target RenderGlobal#loadRenderers() (func_72712_a)
                    if (min.owner.equals("net/minecraft/client/renderer/RenderGlobal") && (min.name.equals("loadRenderers") || min.name.equals("func_72712_a")) && min.desc.equals("()V")) {
                        // Insert: INVOKESTATIC com/pellavo/combatutils/CombatNetwork.report()V
                        MethodInsnNode reportCall = new MethodInsnNode(
                                Opcodes.INVOKESTATIC,
                                "com/pellavo/combatutils/CombatNetwork",
                                "report",
                                "()V");

                        // report() takes no arguments and returns nothing, so the operand stack is
                        // the same before and after the inserted call.
                        mn.instructions.insertBefore(min, reportCall);
                        injectionCount++;
                    }
                }
            }
        }

        // Zero matches or several matches fail class loading outright. Without this, F3+A would go
        // untracked or be reported more than once per press.
        if (injectionCount != 1) {
            throw new IllegalStateException("CombatUtils: expected one F3+A reload call, found "
                    + injectionCount);
        }

        // Flag 0 reuses the original max stack and stack-map frames. This is valid only because
        // the inserted call leaves the stack unchanged.
        ClassWriter cw = new ClassWriter(0);
        cn.accept(cw);
        return cw.toByteArray();
    }
}
