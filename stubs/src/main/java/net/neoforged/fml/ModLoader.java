// Stand-in for the NeoForge loader, and the example start: does the loader's part for the mod and prints what it registered.
// Run it with no argument to load the mod; with "data <folder>" it also does the data run into that folder.
package net.neoforged.fml;

import first.lyra.register.LyraDataComponentRegister;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.RecipeRegistration;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModContainer container;
    private static List<KeyMapping> keyMappings;
    private static RecipeRegistration jeiRegistration;

    public static void main(String[] args) {
        ModContainer mod = load();
        String modid = mod.getModId();
        System.out.println("Loaded " + modid);
        BuiltInRegistries.ITEM.entries().forEach((id, item) -> {
            if (id.getNamespace().equals(modid)) {
                System.out.println("item " + id + " rarity " + item.getDefaultInstance().get(LyraDataComponentRegister.RARITY)
                        + " tags " + BuiltInRegistries.ITEM.getTags(item).stream().map(tag -> "#" + tag.location()).toList());
            }
        });
        BuiltInRegistries.MOB_EFFECT.entries().forEach((id, effect) -> {
            if (id.getNamespace().equals(modid)) {
                System.out.printf("effect %s %s #%06X%n", id, effect.getCategory(), effect.getColor());
            }
        });
        for (ResourceKey<?> key : Registry.keys()) {
            Registry<?> registry = Registry.of(castKey(key));
            if (registry != BuiltInRegistries.ITEM && registry != BuiltInRegistries.MOB_EFFECT) {
                registry.entries().keySet().stream().filter(id -> id.getNamespace().equals(modid))
                        .forEach(id -> System.out.println(key.location().getPath() + " " + id));
            }
        }
        keyMappings.forEach(key -> System.out.println("key mapping " + key.getName() + " in " + key.getCategory()));
        jeiRegistration.getItemInfos().forEach(info -> System.out.println("jei info " + BuiltInRegistries.ITEM.getKey(info.stack().getItem())
                + " " + info.lines().stream().map(Component::getString).toList()));
        if (args.length == 2 && args[0].equals("data")) {
            Path output = Path.of(args[1]);
            runData(output);
            System.out.println("Data written to " + output.toAbsolutePath());
        }
    }

    /**
     * Loads the mod once: registers its event subscribers on their buses, constructs its @Mod
     * class, then posts the registration events on its bus; then does JEI's part: creates each
     * @JeiPlugin class and has it register with a recording registration.
     */
    public static synchronized ModContainer load() {
        if (container != null) return container;
        BuiltInRegistries.bootStrap();
        IEventBus modBus = BusBuilder.builder().classChecker(type -> {
            if (!IModBusEvent.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException(type + " is not a mod bus event");
            }
        }).build();
        Class<?> modClass = null;
        List<Class<?>> jeiPlugins = new ArrayList<>();
        for (Class<?> type : scanModClasses()) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Registers every annotated class whatever dist or modid its annotation names;
            // NeoForge skips subscribers whose dists exclude the running side.
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
            // Keeps the last @Mod class found, so only one mod loads; NeoForge builds a container
            // for each @Mod class.
            if (type.isAnnotationPresent(Mod.class)) modClass = type;
            if (type.isAnnotationPresent(JeiPlugin.class)) jeiPlugins.add(type);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class found");
        ModContainer mod = new ModContainer(modClass.getAnnotation(Mod.class).value(), modBus);
        ModLoadingContext.get().setActiveContainer(mod);
        try {
            // Only a public no-argument constructor is tried; NeoForge can also pass the mod's
            // event bus, container or dist.
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass, e);
        }
        for (ResourceKey<?> key : Registry.keys()) modBus.post(new RegisterEvent(castKey(key)));
        // Posted whatever the side; NeoForge fires key mapping registration only on the client.
        keyMappings = modBus.post(new RegisterKeyMappingsEvent()).getMappings();
        jeiRegistration = new RecipeRegistration();
        for (Class<?> plugin : jeiPlugins) {
            try {
                ((IModPlugin) plugin.getConstructor().newInstance()).registerRecipes(jeiRegistration);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct " + plugin, e);
            }
        }
        container = mod;
        return mod;
    }

    public static List<KeyMapping> getKeyMappings() {
        return keyMappings;
    }

    public static RecipeRegistration getJeiRegistration() {
        return jeiRegistration;
    }

    public static void runData(Path output) {
        load().getEventBus().post(new GatherDataEvent(output));
    }

    @SuppressWarnings("unchecked")
    private static ResourceKey<Registry<Object>> castKey(ResourceKey<?> key) {
        return (ResourceKey<Registry<Object>>) key;
    }

    /**
     * Every class in the folder that holds the mod's neoforge.mods.toml, as the loader scans the mod file.
     */
    private static List<Class<?>> scanModClasses() {
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        try {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
                }
            }
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
