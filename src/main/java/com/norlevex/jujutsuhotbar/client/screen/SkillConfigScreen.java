/*
 * Lets the player build a hotbar layout for one technique. A top row shows the slots and what each
 * one holds, a paged grid lists the abilities twelve at a time, and a bottom panel shows details
 * of the chosen ability next to the clear, unselect and save buttons. rebuildLayout computes every
 * rectangle from the screen size, and both the drawing methods and the mouse handler read those
 * same rectangles. Until it runs they are all empty, and no click lands on them. The shared state
 * is selectedSlot, selectedAbilityIndex, page and the layout array, which is edited in place. Save
 * sends a copy of the layout to the server in a SaveLayoutPacket.
 */
package com.norlevex.jujutsuhotbar.client.screen;

import com.norlevex.jujutsuhotbar.client.SkillDisplayData;
import com.norlevex.jujutsuhotbar.client.SkillNameResolver;
import com.norlevex.jujutsuhotbar.data.AbilityOption;
import com.norlevex.jujutsuhotbar.data.AddonPlayerData;
import com.norlevex.jujutsuhotbar.network.ModNetworking;
import com.norlevex.jujutsuhotbar.network.packet.SaveLayoutPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class SkillConfigScreen extends Screen {
    private static final int GRID_COLUMNS = 3;
    private static final int GRID_ROWS = 4;
    /**
     * Twelve cards per page. Ability list position i sits on page i / 12, in cell i % 12.
     */
    private static final int PAGE_SIZE = GRID_COLUMNS * GRID_ROWS;
    private static final int FRAME_WIDTH = 460;
    private static final int FRAME_HEIGHT = 352;
    private static final int OUTER_PADDING = 14;
    private static final int SECTION_GAP = 10;
    private static final int HOTBAR_HEIGHT = 62;
    private static final int GRID_HEIGHT = 166;
    private static final int DETAIL_HEIGHT = 78;
    private static final int HOTBAR_SLOT_GAP = 4;
    private static final int GRID_GAP_X = 8;
    private static final int GRID_GAP_Y = 8;

    private static final int FRAME_FILL = 0xB40D1218;
    private static final int SECTION_FILL = 0x98161D26;
    private static final int SECTION_FILL_ALT = 0xAA10161E;
    private static final int BORDER_SOFT = 0x553E4A56;
    private static final int BORDER_STRONG = 0xE1CFB47A;
    private static final int TEXT_PRIMARY = 0xFFF4E8D2;
    private static final int TEXT_SECONDARY = 0xFFC8C2B5;
    private static final int TEXT_MUTED = 0xFF9C9A96;
    private static final int SLOT_FILL = 0xCC1B232D;
    private static final int SLOT_FILLED = 0xD0232E3A;
    private static final int SLOT_SELECTED = 0xCC6B2834;
    private static final int CARD_FILL = 0xCC18202A;
    private static final int CARD_HOVER = 0xD0222C37;
    private static final int CARD_SELECTED = 0xDA683341;
    private static final int BUTTON_FILL = 0xB5212933;
    private static final int BUTTON_HOVER = 0xD13A4653;
    private static final int CHIP_FILL = 0x88483321;
    private static final int CHIP_BORDER = 0xB7D1B27A;

    /**
     * Sent unchanged in the save packet so that the layout is stored against this technique.
     */
    private final int techniqueId;
    /**
     * Each entry holds an ability's option index, not its position in the abilities list, or
     * AddonPlayerData.EMPTY_SLOT. It is indexed by slot number, so its length must cover every
     * slot the screen can select.
     */
    private final int[] layout;
    /**
     * Kept in the order given, and that order fixes which page and cell each ability appears on.
     */
    private final List<AbilityEntry> abilities = new ArrayList<>();
    private final List<Rect> slotRects = new ArrayList<>();
    private final List<Rect> skillRects = new ArrayList<>();

    private Rect frameRect = Rect.empty();
    private Rect hotbarRect = Rect.empty();
    private Rect gridRect = Rect.empty();
    private Rect detailRect = Rect.empty();
    private Rect prevPageRect = Rect.empty();
    private Rect nextPageRect = Rect.empty();
    private Rect clearSlotRect = Rect.empty();
    private Rect clearSelectionRect = Rect.empty();
    private Rect saveRect = Rect.empty();

    /**
     * Starts at slot 0, so the clear-slot button and the details text always refer to a real slot.
     */
    private int selectedSlot;
    /**
     * -1 means no ability is chosen. Every reader checks the range before using it.
     */
    private int selectedAbilityIndex = -1;
    private int page;

    public SkillConfigScreen(int techniqueId, int[] layout, List<AbilityOption> abilities) {
        super(Component.m_237115_("screen.jujutsuhotbar.skill_config.title"));
        this.techniqueId = techniqueId;
        // The array itself is kept, not a copy, so the edits made on this screen also show through
        // the caller's reference.
        this.layout = layout;

        for (AbilityOption ability : abilities) {
            this.abilities.add(AbilityEntry.from(ability));
        }
    }

    @Override
    protected void m_7856_() {
        // All rectangles depend on the current screen width and height, so they are rebuilt here
        // rather than once in the constructor.
        rebuildLayout();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Keys 1 to 9 map to slots 0 to 8 by subtracting the code of key 1. For example, key 3
        // assigns to slot 2. With nothing selected, the key passes to the default handling.
        if (selectedAbilityIndex >= 0 && keyCode >= GLFW.GLFW_KEY_1 && keyCode <= GLFW.GLFW_KEY_9) {
            assignSelectedAbility(keyCode - GLFW.GLFW_KEY_1);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button is handled here. Any other button goes straight to the default
        // handling.
        if (button != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        int x = (int) mouseX;
        int y = (int) mouseY;

        // The controls are tested in a fixed order: pager, clear slot, unselect, save, slots, then
        // skill cards. A button whose condition fails, such as prev on page 0, does not consume
        // the click, so the click falls through to the later checks.
        if (prevPageRect.contains(x, y) && page > 0) {
            page--;
            return true;
        }
        if (nextPageRect.contains(x, y) && hasNextPage()) {
            page++;
            return true;
        }
        if (clearSlotRect.contains(x, y) && layout[selectedSlot] != AddonPlayerData.EMPTY_SLOT) {
            layout[selectedSlot] = AddonPlayerData.EMPTY_SLOT;
            return true;
        }
        if (clearSelectionRect.contains(x, y) && selectedAbilityIndex >= 0) {
            selectedAbilityIndex = -1;
            return true;
        }
        if (saveRect.contains(x, y)) {
            // The clone gives the packet a snapshot of the layout that later edits to this array
            // cannot change.
            ModNetworking.sendToServer(new SaveLayoutPacket(techniqueId, layout.clone()));
            this.m_7379_();
            return true;
        }

        for (int i = 0; i < slotRects.size(); i++) {
            if (slotRects.get(i).contains(x, y)) {
                onSlotPressed(i);
                return true;
            }
        }

        for (int i = 0; i < skillRects.size(); i++) {
            if (skillRects.get(i).contains(x, y)) {
                // Maps the cell on this page back to a list position. For example, cell 2 on page
                // 1 is 1 * 12 + 2 = 14. Placeholder cells past the end of the list are ignored.
                int abilityIndex = page * PAGE_SIZE + i;
                if (abilityIndex < abilities.size()) {
                    onSkillPressed(abilityIndex);
                    return true;
                }
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Scrolling down, a negative delta, moves to the next page, and scrolling up moves back.
        // Nothing happens at either end.
        if (delta < 0 && hasNextPage()) {
            page++;
            return true;
        }
        if (delta > 0 && page > 0) {
            page--;
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first and super last, so the panels sit in between.
        this.m_280273_(graphics);
        drawFrame(graphics);
        drawHotbarSection(graphics, mouseX, mouseY);
        drawGridSection(graphics, mouseX, mouseY);
        drawDetailSection(graphics, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void rebuildLayout() {
        // The frame is centred, but its top is clamped to at least 16 so that it does not rise off
        // short screens.
        frameRect = new Rect(
            (this.f_96543_ - FRAME_WIDTH) / 2,
            Math.max(16, (this.f_96544_ - FRAME_HEIGHT) / 2),
            FRAME_WIDTH,
            FRAME_HEIGHT
        );

        int sectionX = frameRect.x + OUTER_PADDING;
        // Both sides lose 14 px of padding, so each section is 460 - 28 = 432 wide.
        int sectionWidth = frameRect.width - OUTER_PADDING * 2;

        // The top 34 px of the frame are left for the title and instruction lines that drawFrame
        // writes.
        int currentY = frameRect.y + 34;
        hotbarRect = new Rect(sectionX, currentY, sectionWidth, HOTBAR_HEIGHT);
        currentY += HOTBAR_HEIGHT + SECTION_GAP;

        gridRect = new Rect(sectionX, currentY, sectionWidth, GRID_HEIGHT);
        currentY += GRID_HEIGHT + SECTION_GAP;

        detailRect = new Rect(sectionX, currentY, sectionWidth, DETAIL_HEIGHT);

        slotRects.clear();
        int slotAreaWidth = hotbarRect.width - 20;
        // The slot width is the 412 px left after 10 px inner margins, minus the 4 px gaps between
        // slots, shared evenly. Integer division can leave a few pixels unused on the right.
        int slotWidth = (slotAreaWidth - HOTBAR_SLOT_GAP * (AddonPlayerData.SLOT_COUNT - 1)) / AddonPlayerData.SLOT_COUNT;
        int slotHeight = 32;
        int slotX = hotbarRect.x + 10;
        int slotY = hotbarRect.y + 22;
        for (int i = 0; i < AddonPlayerData.SLOT_COUNT; i++) {
            slotRects.add(new Rect(slotX + i * (slotWidth + HOTBAR_SLOT_GAP), slotY, slotWidth, slotHeight));
        }

        skillRects.clear();
        int gridContentX = gridRect.x + 10;
        int gridContentY = gridRect.y + 24;
        // A card is (432 - 20 - 16) / 3 = 132 wide and (166 - 34 - 24) / 4 = 27 tall. The 34 px
        // covers the grid header and margins.
        int cellWidth = (gridRect.width - 20 - GRID_GAP_X * (GRID_COLUMNS - 1)) / GRID_COLUMNS;
        int cellHeight = (gridRect.height - 34 - GRID_GAP_Y * (GRID_ROWS - 1)) / GRID_ROWS;
        // Cells fill left to right, then top to bottom. For example, cell 4 is column 1, row 1.
        for (int i = 0; i < PAGE_SIZE; i++) {
            int column = i % GRID_COLUMNS;
            int row = i / GRID_COLUMNS;
            skillRects.add(new Rect(
                gridContentX + column * (cellWidth + GRID_GAP_X),
                gridContentY + row * (cellHeight + GRID_GAP_Y),
                cellWidth,
                cellHeight
            ));
        }

        // Both arrows sit in the grid header's right corner, with a 34 px gap between them for the
        // page label.
        prevPageRect = new Rect(gridRect.x + gridRect.width - 74, gridRect.y + 6, 18, 14);
        nextPageRect = new Rect(gridRect.x + gridRect.width - 22, gridRect.y + 6, 18, 14);

        int buttonY = detailRect.y + detailRect.height - 22;
        saveRect = new Rect(detailRect.x + detailRect.width - 72, buttonY, 62, 16);
        // The buttons are laid out right to left from Save, each placed relative to the one on its
        // right.
        clearSelectionRect = new Rect(saveRect.x - 90, buttonY, 82, 16);
        clearSlotRect = new Rect(clearSelectionRect.x - 82, buttonY, 74, 16);
    }

    private void drawFrame(GuiGraphics graphics) {
        fillRect(graphics, frameRect, FRAME_FILL, BORDER_SOFT);
        // A 3 px accent strip is drawn over the frame's top edge after the fill.
        graphics.m_280509_(frameRect.x, frameRect.y, frameRect.x + frameRect.width, frameRect.y + 3, BORDER_STRONG);
        // Draws this screen's title from the translation key passed to the constructor.
        graphics.m_280430_(this.f_96547_, this.f_96539_, frameRect.x + 16, frameRect.y + 10, TEXT_PRIMARY);
        graphics.m_280430_(
            this.f_96547_,
            Component.m_237115_("screen.jujutsuhotbar.skill_config.instructions"),
            frameRect.x + 16,
            frameRect.y + 20,
            TEXT_SECONDARY
        );
    }

    private void drawHotbarSection(GuiGraphics graphics, int mouseX, int mouseY) {
        fillRect(graphics, hotbarRect, SECTION_FILL, BORDER_SOFT);
        graphics.m_280430_(
            this.f_96547_,
            Component.m_237115_("screen.jujutsuhotbar.skill_config.section.hotbar"),
            hotbarRect.x + 10,
            hotbarRect.y + 8,
            TEXT_PRIMARY
        );
        // This hint starts 118 px in, so it sits on the same line as the section heading.
        graphics.m_280430_(
            this.f_96547_,
            Component.m_237115_("screen.jujutsuhotbar.skill_config.hotbar_hint"),
            hotbarRect.x + 118,
            hotbarRect.y + 8,
            TEXT_MUTED
        );

        for (int i = 0; i < slotRects.size(); i++) {
            Rect rect = slotRects.get(i);
            boolean selected = i == selectedSlot;
            // A slot whose stored index matches no ability in the list is drawn exactly like an
            // empty slot.
            AbilityEntry assigned = findAssignedAbility(i);
            boolean filled = assigned != null;
            boolean hovered = rect.contains(mouseX, mouseY);
            // Selection wins over filled, and filled wins over plain. Hover only changes the
            // border.
            int fill = selected ? SLOT_SELECTED : (filled ? SLOT_FILLED : SLOT_FILL);
            int border = selected ? BORDER_STRONG : (hovered || filled ? 0xAA8A7962 : BORDER_SOFT);
            fillRect(graphics, rect, fill, border);
            // The slot number is shown one-based, so slot 0 is labelled 1, matching the number
            // keys.
            graphics.m_280488_(this.f_96547_, Integer.toString(i + 1), rect.x + 5, rect.y + 4, selected ? TEXT_PRIMARY : TEXT_MUTED);

            String label = filled
                ? trimToWidth(this.f_96547_, assigned.displayName(), rect.width - 10)
                : Component.m_237115_("screen.jujutsuhotbar.common.empty").getString();
            int labelColor = filled ? TEXT_PRIMARY : TEXT_MUTED;
            graphics.m_280137_(this.f_96547_, label, rect.x + rect.width / 2, rect.y + 16, labelColor);
        }
    }

    private void drawGridSection(GuiGraphics graphics, int mouseX, int mouseY) {
        fillRect(graphics, gridRect, SECTION_FILL_ALT, BORDER_SOFT);
        graphics.m_280430_(
            this.f_96547_,
            Component.m_237115_("screen.jujutsuhotbar.skill_config.section.skills"),
            gridRect.x + 10,
            gridRect.y + 8,
            TEXT_PRIMARY
        );

        drawPagerButton(graphics, prevPageRect, "<", page > 0, mouseX, mouseY);
        drawPagerButton(graphics, nextPageRect, ">", hasNextPage(), mouseX, mouseY);
        // The label is centred in the gap between the two arrow buttons.
        graphics.m_280137_(this.f_96547_, pageLabel(), prevPageRect.x + 34, gridRect.y + 9, TEXT_SECONDARY);

        for (int i = 0; i < skillRects.size(); i++) {
            Rect rect = skillRects.get(i);
            int abilityIndex = page * PAGE_SIZE + i;
            // Cells past the end of the list are drawn as faint placeholders with no text, so the
            // grid keeps its shape on the last page.
            if (abilityIndex >= abilities.size()) {
                fillRect(graphics, rect, 0x3A0E1318, 0x22161C23);
                continue;
            }

            AbilityEntry ability = abilities.get(abilityIndex);
            boolean selected = abilityIndex == selectedAbilityIndex;
            boolean hovered = rect.contains(mouseX, mouseY);
            int fill = selected ? CARD_SELECTED : (hovered ? CARD_HOVER : CARD_FILL);
            int border = selected ? BORDER_STRONG : (hovered ? 0x88736352 : BORDER_SOFT);
            fillRect(graphics, rect, fill, border);

            String name = trimToWidth(this.f_96547_, ability.displayName(), rect.width - 12);
            // Centres one line of text vertically, treating the text as 8 px tall.
            int textY = rect.y + (rect.height - 8) / 2;
            graphics.m_280137_(this.f_96547_, name, rect.x + rect.width / 2, textY, TEXT_PRIMARY);
        }
    }

    private void drawDetailSection(GuiGraphics graphics, int mouseX, int mouseY) {
        fillRect(graphics, detailRect, SECTION_FILL, BORDER_SOFT);
        graphics.m_280430_(
            this.f_96547_,
            Component.m_237115_("screen.jujutsuhotbar.skill_config.section.details"),
            detailRect.x + 10,
            detailRect.y + 8,
            TEXT_PRIMARY
        );

        // The range check keeps an index from running past the list.
        if (selectedAbilityIndex >= 0 && selectedAbilityIndex < abilities.size()) {
            AbilityEntry ability = abilities.get(selectedAbilityIndex);
            graphics.m_280488_(
                this.f_96547_,
                trimToWidth(this.f_96547_, ability.displayName(), detailRect.width - 20),
                detailRect.x + 10,
                detailRect.y + 22,
                TEXT_PRIMARY
            );
            graphics.m_280430_(
                this.f_96547_,
                Component.m_237110_("screen.jujutsuhotbar.skill_config.cost", ability.costLabel()),
                detailRect.x + 10,
                detailRect.y + 34,
                TEXT_SECONDARY
            );

            // The type chips start 70 px in, on the line where the cost label is drawn.
            int chipX = detailRect.x + 70;
            for (String chip : ability.typeChips()) {
                // Each chip returns its right edge, and 6 px is added so that the next chip starts
                // after a gap.
                chipX = drawChip(graphics, chipX, detailRect.y + 32, chip, false) + 6;
            }

            graphics.m_280430_(
                this.f_96547_,
                Component.m_237110_("screen.jujutsuhotbar.skill_config.current_slot", selectedSlot + 1),
                detailRect.x + 10,
                detailRect.y + 46,
                TEXT_MUTED
            );
        } else {
            graphics.m_280430_(
                this.f_96547_,
                Component.m_237115_("screen.jujutsuhotbar.skill_config.no_selection"),
                detailRect.x + 10,
                detailRect.y + 22,
                TEXT_SECONDARY
            );
            graphics.m_280430_(
                this.f_96547_,
                Component.m_237115_("screen.jujutsuhotbar.skill_config.no_selection_hint_click"),
                detailRect.x + 10,
                detailRect.y + 34,
                TEXT_MUTED
            );
            graphics.m_280430_(
                this.f_96547_,
                Component.m_237115_("screen.jujutsuhotbar.skill_config.no_selection_hint_keys"),
                detailRect.x + 10,
                detailRect.y + 46,
                TEXT_MUTED
            );
        }

        // The buttons are always drawn. Their active flags use the same conditions that the click
        // handler checks, so a button drawn as inactive also ignores clicks.
        drawActionButton(graphics, clearSlotRect, Component.m_237115_("screen.jujutsuhotbar.common.clear_slot").getString(), layout[selectedSlot] != AddonPlayerData.EMPTY_SLOT, mouseX, mouseY);
        drawActionButton(graphics, clearSelectionRect, Component.m_237115_("screen.jujutsuhotbar.common.unselect").getString(), selectedAbilityIndex >= 0, mouseX, mouseY);
        drawActionButton(graphics, saveRect, Component.m_237115_("screen.jujutsuhotbar.common.save").getString(), true, mouseX, mouseY);
    }

    private void drawPagerButton(GuiGraphics graphics, Rect rect, String label, boolean active, int mouseX, int mouseY) {
        // Hover highlighting applies only to active buttons. Inactive ones use a fixed faint fill
        // and border.
        int fill = active ? (rect.contains(mouseX, mouseY) ? BUTTON_HOVER : BUTTON_FILL) : 0x4A171D25;
        int border = active ? BORDER_SOFT : 0x33364148;
        fillRect(graphics, rect, fill, border);
        graphics.m_280137_(this.f_96547_, label, rect.x + rect.width / 2, rect.y + 3, active ? TEXT_PRIMARY : TEXT_MUTED);
    }

    private void drawActionButton(GuiGraphics graphics, Rect rect, String label, boolean active, int mouseX, int mouseY) {
        int fill = active ? (rect.contains(mouseX, mouseY) ? BUTTON_HOVER : BUTTON_FILL) : 0x4A171D25;
        int border = active ? BORDER_SOFT : 0x33364148;
        int textColor = active ? TEXT_PRIMARY : TEXT_MUTED;
        fillRect(graphics, rect, fill, border);
        graphics.m_280137_(this.f_96547_, label, rect.x + rect.width / 2, rect.y + 4, textColor);
    }

    private int drawChip(GuiGraphics graphics, int x, int y, String label, boolean alignRight) {
        // The chip is 5 px of padding on each side of the text width.
        int width = this.f_96547_.m_92895_(label) + 10;
        // With alignRight, x is treated as the chip's right edge rather than its left.
        int startX = alignRight ? x - width : x;
        Rect rect = new Rect(startX, y, width, 12);
        fillRect(graphics, rect, CHIP_FILL, CHIP_BORDER);
        graphics.m_280137_(this.f_96547_, label, startX + width / 2, y + 2, TEXT_PRIMARY);
        return startX + width;
    }

    private void onSlotPressed(int slot) {
        selectedSlot = slot;
        // Clicking a slot always selects it. If an ability is chosen, the click also places that
        // ability into the slot.
        if (selectedAbilityIndex >= 0) {
            assignSelectedAbility(slot);
        }
    }

    private void onSkillPressed(int abilityIndex) {
        if (abilityIndex < 0 || abilityIndex >= abilities.size()) {
            return;
        }

        // A second click on the ability that is already chosen assigns it to the current slot. A
        // first click only chooses it.
        if (selectedAbilityIndex == abilityIndex) {
            layout[selectedSlot] = abilities.get(abilityIndex).option().index();
            return;
        }

        selectedAbilityIndex = abilityIndex;
    }

    private void assignSelectedAbility(int slot) {
        if (selectedAbilityIndex < 0 || selectedAbilityIndex >= abilities.size()) {
            return;
        }
        selectedSlot = slot;
        // Stores the option index rather than the list position, so the saved layout does not
        // depend on how the list is ordered or paged.
        layout[slot] = abilities.get(selectedAbilityIndex).option().index();
    }

    private AbilityEntry findAssignedAbility(int slot) {
        // Does a linear search of the whole list, once per slot each frame. If several abilities
        // share an index, the first one wins.
        int target = layout[slot];
        if (target == AddonPlayerData.EMPTY_SLOT) {
            return null;
        }
        for (AbilityEntry ability : abilities) {
            if (ability.option().index() == target) {
                return ability;
            }
        }
        return null;
    }

    private boolean hasNextPage() {
        // There is a next page only if abilities remain past the current one. With 13 abilities,
        // page 0 gives 12 < 13, which is true, and page 1 gives 24 < 13, which is false.
        return (page + 1) * PAGE_SIZE < abilities.size();
    }

    private String pageLabel() {
        // This is a ceiling division that shows at least 1 page. For example, 13 abilities give
        // (13 + 11) / 12 = 2, and an empty list gives 1 / 1.
        int totalPages = Math.max(1, (abilities.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return Component.m_237110_("screen.jujutsuhotbar.skill_config.page", page + 1, totalPages).getString();
    }

    private static void fillRect(GuiGraphics graphics, Rect rect, int fill, int border) {
        // The fill is drawn first, and the four 1 px edges are painted over its outermost pixels,
        // so the border stays inside the rectangle.
        graphics.m_280509_(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, fill);
        graphics.m_280509_(rect.x, rect.y, rect.x + rect.width, rect.y + 1, border);
        graphics.m_280509_(rect.x, rect.y + rect.height - 1, rect.x + rect.width, rect.y + rect.height, border);
        graphics.m_280509_(rect.x, rect.y, rect.x + 1, rect.y + rect.height, border);
        graphics.m_280509_(rect.x + rect.width - 1, rect.y, rect.x + rect.width, rect.y + rect.height, border);
    }

    private static String trimToWidth(Font font, String value, int width) {
        if (font.m_92895_(value) <= width) {
            return value;
        }

        int ellipsisWidth = font.m_92895_("...");
        // Space is reserved for the "..." and the width is clamped at 0, so a very narrow box
        // still yields only the ellipsis.
        int safeWidth = Math.max(0, width - ellipsisWidth);
        return font.m_92834_(value, safeWidth) + "...";
    }

    private record AbilityEntry(
        AbilityOption option,
        SkillDisplayData display,
        List<String> typeChips
    ) {
        private static AbilityEntry from(AbilityOption option) {
            SkillDisplayData display = SkillNameResolver.resolve(option.name());
            // The chips are built in a fixed order, passive then physical. The technique chip is
            // added only when neither applies, so every entry has at least one chip.
            List<String> chips = new ArrayList<>();
            if (option.passive()) {
                chips.add(Component.m_237115_("screen.jujutsuhotbar.skill_config.type.passive").getString());
            }
            if (option.physical()) {
                chips.add(Component.m_237115_("screen.jujutsuhotbar.skill_config.type.physical_melee").getString());
            }
            if (chips.isEmpty()) {
                chips.add(Component.m_237115_("screen.jujutsuhotbar.skill_config.type.technique").getString());
            }
            // List.copyOf makes the stored chip list unmodifiable.
            return new AbilityEntry(option, display, List.copyOf(chips));
        }

        private String displayName() {
            return display.fullName();
        }

        private String costLabel() {
            // Rounds the cost to the nearest whole number for display. For example, 12.5 shows as
            // 13.
            return Integer.toString((int) Math.round(option.cost()));
        }
    }

    private record Rect(int x, int y, int width, int height) {
        private static Rect empty() {
            return new Rect(0, 0, 0, 0);
        }

        private boolean contains(int mouseX, int mouseY) {
            // Edges are half-open, so the right and bottom edges fall outside. A zero-size
            // rectangle, such as Rect.empty(), therefore never matches.
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }
}
