/*
 * Runs the mod's data generation once into a temporary directory and checks the files it writes.
 * These are a recipe, an item model, tags and both language files. Every test reads that output
 * through read, which parses a path under the directory as a JSON object. The key checks also
 * compare the language files with what JEI registration and the key mappings list.
 */
package org.lorvonor.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.lorvonor.TestWorld;

@ExtendWith(TestWorld.class)
class DataRunTest {
    @TempDir
    static Path output;

    @BeforeAll
    static void runData() {
        ModLoader.runData(output);
    }

    @Test
    void guardianPowerIsCraftedFromTheSevenGuardianSouls() {
        JsonObject recipe = read("data/lorvonor/recipe/guardian_power.json");
        assertEquals("minecraft:crafting_shapeless", recipe.get("type").getAsString());
        // The list compares ingredient order too; each id has its "lorvonor:" prefix removed
        // first.
        assertEquals(List.of("fire_iron_soul", "giant_soul", "iron_wood_soul", "keeper_soul", "life_soul", "moonlight_soul", "steel_leaf_soul"),
                recipe.getAsJsonArray("ingredients").asList().stream().map(i -> i.getAsJsonObject().get("item").getAsString().substring("lorvonor:".length())).toList());
        assertEquals("lorvonor:guardian_power", recipe.getAsJsonObject("result").get("id").getAsString());
    }

    @Test
    void aSoulHasAModelOfItsShippedTextureAndItsSectionAndCurioTags() throws IOException {
        JsonObject model = read("assets/lorvonor/models/item/fire_iron_soul.json");
        assertEquals("minecraft:item/generated", model.get("parent").getAsString());
        assertEquals("lorvonor:item/fire_iron_soul", model.getAsJsonObject("textures").get("layer0").getAsString());
        try (Stream<Path> models = Files.list(output.resolve("assets/lorvonor/models/item"))) {
            // Every generated item model must have a PNG of the same base name among the shipped
            // item textures.
            models.forEach(file -> assertNotNull(getClass().getResource("/assets/lorvonor/textures/item/" + file.getFileName().toString().replace(".json", ".png")), file.toString()));
        }
        assertTrue(tag("curios/tags/item/curio").contains("lorvonor:fire_iron_soul"));
        assertTrue(tag("fargo_soul/tags/item/sections/enchantment").contains("lorvonor:fire_iron_soul"));
        // The soul belongs to the enchantment section, not the power section.
        assertFalse(tag("fargo_soul/tags/item/sections/power").contains("lorvonor:fire_iron_soul"));
    }

    @Test
    void keysHaveBothTextsAndTheFireIronSoulKeepsAllItsTooltipLines() {
        Map<String, JsonElement> zh = read("assets/lorvonor/lang/zh_cn.json").asMap();
        Map<String, JsonElement> en = read("assets/lorvonor/lang/en_us.json").asMap();
        assertEquals("瓦解", zh.get("key.lorvonor.puzzle_ram_soul").getAsString());
        assertEquals("Disintegrate", en.get("key.lorvonor.puzzle_ram_soul").getAsString());
        assertEquals(List.of("Auto-smelts broken blocks", "Slowly repairs worn armor while in lava", "+20% damage to burning enemies",
                        "Taking damage sets attackers on fire", "Immune to lava damage", "Immune to fire damage"),
                Stream.of(1, 2, 3, 4, 5, 6).map(n -> en.get("item.lorvonor.fire_iron_soul.lyra_tooltip." + n).getAsString()).toList());
        assertEquals("免疫火焰伤害", zh.get("item.lorvonor.fire_iron_soul.lyra_tooltip.6").getAsString());
    }

    @Test
    void keysTheTooltipsNameAndObtainNotesJeiShowsHaveTextInBothLanguages() {
        Map<String, JsonElement> zh = read("assets/lorvonor/lang/zh_cn.json").asMap();
        Map<String, JsonElement> en = read("assets/lorvonor/lang/en_us.json").asMap();
        // Each JEI info line's text is used as a key and must exist in both languages.
        ModLoader.getJeiRegistration().getItemInfos().forEach(info -> info.lines().stream().map(Component::getString)
                .forEach(key -> assertTrue(zh.containsKey(key) && en.containsKey(key), key)));
        ModLoader.getKeyMappings().forEach(key -> assertTrue(zh.containsKey(key.getName()) && en.containsKey(key.getName()), key.getName()));
        // Each pattern captures the key label quoted in a "press this key" tooltip in that
        // language.
        assertKeysNamedAreLabels(zh, Pattern.compile("按下“(.+?)”键"));
        assertKeysNamedAreLabels(en, Pattern.compile("Press the (\\w+) key"));
    }

    private static void assertKeysNamedAreLabels(Map<String, JsonElement> lang, Pattern keyInTooltip) {
        // The labels are the texts of the key.lorvonor. entries.
        List<String> labels = lang.entrySet().stream().filter(e -> e.getKey().startsWith("key.lorvonor.")).map(e -> e.getValue().getAsString()).toList();
        int named = 0;
        // Every value is read as a string, so a non-string entry throws and fails the test.
        for (JsonElement text : lang.values()) {
            Matcher matcher = keyInTooltip.matcher(text.getAsString());
            while (matcher.find()) {
                assertTrue(labels.contains(matcher.group(1)), text.getAsString());
                named++;
            }
        }
        // Exactly four key mentions are expected per language. A tooltip that drops its key line,
        // or a pattern that stops matching, changes the count.
        assertEquals(4, named);
    }

    private static List<String> tag(String path) {
        // A tag file keeps its entries in its "values" array.
        return read("data/" + path + ".json").getAsJsonArray("values").asList().stream().map(JsonElement::getAsString).toList();
    }

    private static JsonObject read(String path) {
        try {
            return JsonParser.parseString(Files.readString(output.resolve(path))).getAsJsonObject();
        } catch (IOException e) {
            // Wrapped as unchecked so the helpers and lambdas can call read without declaring
            // IOException.
            throw new UncheckedIOException(e);
        }
    }
}
