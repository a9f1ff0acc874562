// Stand-in for the game that loads this mod (Minecraft with Forge and jujutsucraft), not the real host: it loads
// the mod as Forge would, makes the integrated server's player and its client twin in a game folder, and plays
// commands read one a line from standard input, printing the game's state after each.
package host;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlevex.jujutsuhotbar.client.OverlayState;
import org.lwjgl.glfw.GLFW;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables.PlayerVariables;
import net.mcreator.jujutsucraft.procedures.KeyResetTechniqueOnKeyPressedProcedure;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;

public final class Host {
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static final Map<String, Integer> NAMED_KEYS = Map.of(
            "ESCAPE", GLFW.GLFW_KEY_ESCAPE,
            "BACKSPACE", GLFW.GLFW_KEY_BACKSPACE,
            "ENTER", GLFW.GLFW_KEY_ENTER,
            "SPACE", GLFW.GLFW_KEY_SPACE);
    private static boolean modLoaded;

    private final Minecraft minecraft = Minecraft.m_91087_();
    private final Level level = new Level();
    private final Path saveFile;
    private ServerPlayer serverPlayer;
    private int hotbarKey = -1;
    private double wheel;
    private int mouseX;
    private int mouseY;

    private Host(Path gameDir) {
        // Unlike the game, which keeps each player's whole saved entity data in the world's
        // playerdata folder, this stub stores only the persistent-data tag, in one playerdata.dat
        // directly in the game folder.
        this.saveFile = gameDir.resolve("playerdata.dat");
    }

    public static void main(String[] args) throws Exception {
        Host host = start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                try {
                    System.out.print(host.run(line));
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
            }
        }
        host.save();
    }

    /**
     * Loads the mod once, as the game does at start, then logs a player into the game folder's world.
     */
    public static Host start(Path gameDir) throws Exception {
        FMLPaths.setup(gameDir);
        if (!modLoaded) {
            loadMod();
            modLoaded = true;
        }
        Host host = new Host(gameDir);
        // The client ticks once with no player, as on the title screen, before joining.
        host.minecraft.m_91152_(null);
        host.minecraft.f_91074_ = null;
        host.tick();
        host.join();
        return host;
    }

    private static void loadMod() throws Exception {
        Path root = Path.of(Host.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Host.class.getClassLoader()));
            }
        }
        List<String> modIds = new ArrayList<>(List.of("jujutsucraft"));
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                modIds.add(mod.value());
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(keys);
        KEY_MAPPINGS.addAll(keys.mappings);
        // Only en_us files are read here, whereas the game also loads the language the player has
        // chosen on top of en_us.
        for (String modId : modIds) {
            var language = Host.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json");
            if (language != null) {
                try (Reader reader = new InputStreamReader(language, StandardCharsets.UTF_8)) {
                    Component.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                }
            }
        }
    }

    private void join() throws IOException {
        serverPlayer = newPlayer();
        if (Files.exists(saveFile)) {
            try (DataInputStream in = new DataInputStream(Files.newInputStream(saveFile))) {
                serverPlayer.setPersistentData(CompoundTag.read(in));
            }
        }
        KeyResetTechniqueOnKeyPressedProcedure.execute(level, 0, 0, 0, serverPlayer);
        if (!NetworkRegistry.acceptsConnection()) {
            throw new IllegalStateException("A channel refused the connection");
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
    }

    private ServerPlayer newPlayer() {
        LocalPlayer client = new LocalPlayer(level);
        ServerPlayer server = new ServerPlayer(level, client);
        client.attach(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, new PlayerVariables());
        server.attach(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, new PlayerVariables());
        minecraft.f_91074_ = client;
        return server;
    }

    public void save() throws IOException {
        Files.createDirectories(saveFile.getParent());
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(saveFile))) {
            serverPlayer.getPersistentData().write(out);
        }
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public PlayerVariables variables() {
        return serverPlayer.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).orElseGet(PlayerVariables::new);
    }

    /**
     * Plays one command and returns what the game shows after it.
     */
    public String run(String command) throws Exception {
        String[] words = command.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        Screen screen = minecraft.f_91080_;
        switch (words[0]) {
            case "technique" -> {
                variables().PlayerCurseTechnique = Integer.parseInt(words[1]);
                KeyResetTechniqueOnKeyPressedProcedure.execute(level, 0, 0, 0, serverPlayer);
            }
            case "key" -> {
                int key = words[1].length() == 1 ? Character.toUpperCase(words[1].charAt(0)) : NAMED_KEYS.get(words[1].toUpperCase());
                boolean shift = words.length > 2 && words[2].equals("shift");
                if (screen != null) {
                    screen.m_7933_(key, 0, shift ? GLFW.GLFW_MOD_SHIFT : 0);
                } else {
                    KEY_MAPPINGS.forEach(mapping -> mapping.press(key, shift));
                    if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9) {
                        hotbarKey = key - GLFW.GLFW_KEY_1;
                    }
                }
                MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, GLFW.GLFW_PRESS));
                tick();
            }
            case "scroll" -> {
                double delta = Double.parseDouble(words[1]);
                if (screen != null) {
                    screen.m_6050_(mouseX, mouseY, delta);
                } else if (!MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta))) {
                    // Unlike the game, which turns the hotbar inside its scroll handler as soon as
                    // an uncancelled wheel event arrives, this stub keeps the amount and applies
                    // it between the START and END phases of the next tick.
                    wheel += delta;
                }
                tick();
            }
            case "click", "drag" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (screen != null) {
                    screen.m_6375_(mouseX, mouseY, 0);
                    if (words[0].equals("drag")) {
                        int toX = Integer.parseInt(words[3]);
                        int toY = Integer.parseInt(words[4]);
                        screen.m_7979_(toX, toY, 0, toX - mouseX, toY - mouseY);
                        mouseX = toX;
                        mouseY = toY;
                    }
                    screen.m_6348_(mouseX, mouseY, 0);
                }
                tick();
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "render" -> {
                GuiGraphics graphics = new GuiGraphics(minecraft.width, minecraft.height);
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics));
                if (screen != null) {
                    screen.m_88315_(graphics, mouseX, mouseY, 0);
                }
                graphics.lines.forEach(line -> out.append(line).append('\n'));
            }
            case "resize" -> minecraft.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "domain" -> {
                for (Player player : List.of(serverPlayer, serverPlayer.client)) {
                    if (words[1].equals("on")) {
                        player.effects.add(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
                    } else {
                        player.effects.remove(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
                    }
                }
            }
            case "respawn" -> {
                ServerPlayer original = serverPlayer;
                serverPlayer = newPlayer();
                // jujutsucraft keeps its variables through a respawn.
                original.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(vars -> vars.copyTo(variables()));
                variables().syncPlayerVariables(serverPlayer);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(serverPlayer, original));
            }
            default -> out.append("unknown command: ").append(words[0]).append('\n');
        }
        return out.append(state()).append('\n').toString();
    }

    /**
     * A client tick: START, then the vanilla hotbar keys and wheel while no screen is open, then END.
     */
    private void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        LocalPlayer player = minecraft.f_91074_;
        if (player != null && minecraft.f_91080_ == null) {
            if (hotbarKey >= 0) {
                player.m_150109_().f_35977_ = hotbarKey;
            }
            if (wheel != 0) {
                player.m_150109_().f_35977_ = Math.floorMod(player.m_150109_().f_35977_ - (int) Math.signum(wheel), 9);
            }
        }
        hotbarKey = -1;
        wheel = 0;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private String state() {
        Screen screen = minecraft.f_91080_;
        PlayerVariables vars = variables();
        return "screen=" + (screen == null ? "none" : screen.getClass().getSimpleName())
                + " overlay=" + overlay()
                + " selected=" + (int) Math.round(vars.PlayerSelectCurseTechnique) + " " + vars.PlayerSelectCurseTechniqueName
                + " hotbar=" + (minecraft.f_91074_.m_150109_().f_35977_ + 1);
    }

    private static String overlay() {
        return OverlayState.isActive() ? "open slot=" + (OverlayState.getHighlightedSlot() + 1) : "closed";
    }
}
