// Stand-in for the game's screen: what the client opens, draws and hands input to.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    /** The client. */
    protected Minecraft f_96541_;
    /** The font. */
    protected Font f_96547_;
    /** Width. */
    protected int f_96543_;
    /** Height. */
    protected int f_96544_;

    protected Screen(Component title) {
    }

    /** Called by the client as it opens the screen. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    /** Init. */
    protected void m_7856_() {
    }

    /** Render. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** Render background: dims the whole screen. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** Key pressed: Escape closes the screen. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            f_96541_.m_91152_(null);
            return true;
        }
        return false;
    }

    /** Mouse clicked. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Resize. */
    public void m_6574_(Minecraft minecraft, int width, int height) {
        init(minecraft, width, height);
    }

    /** Is pause screen. */
    public boolean m_7043_() {
        return true;
    }
}
