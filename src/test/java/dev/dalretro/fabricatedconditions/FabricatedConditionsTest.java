package dev.dalretro.fabricatedconditions;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import dev.dalretro.fabricatedconditions.api.FabricatedConditionsAPI;
import dev.dalretro.fabricatedconditions.fake_fabric.FakeFabricCondition;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.DataRun;
import net.neoforged.neoforge.common.conditions.*;
import net.neoforged.neoforge.data.loading.DatagenModLoader;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricatedConditionsTest {
    @TempDir
    static Path output;

    /**
     * Has no fields, so its unit codec writes nothing but the type entry, as the API test checks.
     */
    record Foo() implements FakeFabricCondition {
        @Override
        public MapCodec<? extends FakeFabricCondition> codec() {
            return FOO;
        }
    }

    /**
     * Read only when codec() is called, so Foo can refer to it even though it is declared later.
     */
    static final MapCodec<Foo> FOO = MapCodec.unit(new Foo());

    @BeforeAll
    static void dataRun() {
        DataRun.run(new String[] {output.toString()}, FabricatedConditionsMod::new);
    }

    static String convert(ICondition condition) {
        // The cast throws ClassCastException, failing the test, unless the condition's class
        // implements ConvertibleCondition at run time. The result is compared as compact JSON
        // text.
        return FakeFabricCondition.CODEC.encodeStart(JsonOps.INSTANCE, ((ConvertibleCondition) condition).fabricatedconditions_convert()).getOrThrow().toString();
    }

    /**
     * Restores System.err in finally, so stderr is back even when the action throws. In that case
     * the exception propagates and nothing is returned.
     */
    static String stderrOf(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    @Test
    void dataRunRegistersFabricCodecs() {
        // These are the three Fabric ids that the conversion test expects, looked up in the mod's
        // own registry.
        for (String name : List.of("and", "true", "any_mods_loaded")) {
            assertNotNull(FabricatedConditionsMod.CONDITION_SERIALIZERS.get(ResourceLocation.fromNamespaceAndPath("fabric", name)), name);
        }
    }

    @Test
    void dataRunWritesExamplesWithBothKeys() throws Exception {
        // Each example needs NeoForge's key and a Fabric list of exactly one entry, including the
        // nested and example.
        for (String name : List.of("true", "mod_loaded", "and")) {
            JsonObject json = JsonParser.parseString(Files.readString(output.resolve("data/fabricatedconditions/examples/" + name + ".json"))).getAsJsonObject();
            assertTrue(json.has("neoforge:conditions"), name);
            assertEquals(1, json.getAsJsonArray(FabricatedConditionsMod.CONDITIONS_KEY).size(), name);
        }
    }

    @Test
    void refusesOutsideDevAndDataGenRegisteringNothing() {
        // An array holder, so that the lambda can pass the bus out even though the run then
        // throws.
        IEventBus[] bus = new IEventBus[1];
        // The capturing consumer runs before the mod's constructor, so bus[0] is set before the
        // exception.
        assertEquals("Fabricated Conditions should not be used outside of the dev environment!", assertThrows(RuntimeException.class,
                () -> DataRun.run(new String[] {output.toString(), "--production"}, b -> bus[0] = b, FabricatedConditionsMod::new)).getMessage());
        // Posting NewRegistryEvent to the captured bus checks that the failed construction left no
        // listener that adds a registry.
        assertTrue(bus[0].post(new NewRegistryEvent()).getRegistries().isEmpty());
        // --client turns runningDataGen off but leaves dev mode on, because --production is
        // absent, so this reaches the DataGen check instead of the dev one.
        assertEquals("Fabricated Conditions should not be used outside of DataGen!", assertThrows(RuntimeException.class,
                () -> DataRun.run(new String[] {output.toString(), "--client"}, FabricatedConditionsMod::new)).getMessage());
    }

    @Test
    void apiRegistersBothCodecsOnlyInDataGen() {
        FabricatedConditionsAPI api = new FabricatedConditionsAPI("othermod");
        api.registerFakeConditions("foo", () -> MapCodec.unit(new TrueCondition()), () -> FOO);
        // A second full data run, with registerAPI added as another mod on the same bus, so the
        // examples are written again too.
        DataRun.run(new String[] {output.toString()}, FabricatedConditionsMod::new, api::registerAPI);
        ResourceLocation foo = ResourceLocation.fromNamespaceAndPath("othermod", "foo");
        assertNotNull(NeoForgeRegistries.CONDITION_SERIALIZERS.get(foo));
        // FOO writes no fields, so Foo encodes as its type alone, and that type must resolve to
        // othermod:foo.
        assertEquals("{\"condition\":\"othermod:foo\"}", FakeFabricCondition.CODEC.encodeStart(JsonOps.INSTANCE, new Foo()).getOrThrow().toString());

        FabricatedConditionsAPI outside = new FabricatedConditionsAPI("othermod");
        outside.registerFakeConditions("bar", () -> MapCodec.unit(new TrueCondition()), () -> FOO);
        // Simulates a run outside DataGen by hand on a fresh bus. The flag stays false afterwards,
        // but each DataRun.run sets it again from its flags.
        DatagenModLoader.runningDataGen = false;
        IEventBus bus = net.neoforged.bus.api.BusBuilder.builder().build();
        outside.registerAPI(bus);
        bus.post(new RegisterEvent(NeoForgeRegistries.CONDITION_SERIALIZERS));
        assertNull(NeoForgeRegistries.CONDITION_SERIALIZERS.get(ResourceLocation.fromNamespaceAndPath("othermod", "bar")));
    }

    @Test
    void convertsNeoForgeConditions() {
        assertEquals("{\"condition\":\"fabric:true\"}", convert(new TrueCondition()));
        assertEquals("{\"condition\":\"fabric:any_mods_loaded\",\"values\":[\"x\"]}", convert(new ModLoadedCondition("x")));
        assertEquals("{\"condition\":\"fabric:and\",\"values\":[{\"condition\":\"fabric:true\"},{\"condition\":\"fabric:any_mods_loaded\",\"values\":[\"x\"]}]}",
                convert(new AndCondition(List.of(new TrueCondition(), new ModLoadedCondition("x")))));
    }

    @Test
    void unsupportedConditionsAreDroppedWithWarnings() {
        // A lambda whose type matches no supported condition, so converting it gives null and logs
        // a warning.
        ICondition unsupported = () -> null;
        String log = stderrOf(() -> assertNull(((ConvertibleCondition) unsupported).fabricatedconditions_convert()));
        assertTrue(log.contains("Condition type not supported for conversion"), log);
        // Inside AND the dropped child leaves an empty values list, which is still written and
        // logs its own warning.
        log = stderrOf(() -> assertEquals("{\"condition\":\"fabric:and\",\"values\":[]}", convert(new AndCondition(List.of(unsupported)))));
        assertTrue(log.contains("Empty AND condition list"), log);
    }

    @Test
    void saveStableAddsFabricConditionsOnlyWhenConditioned() throws Exception {
        Codec<Optional<WithConditions<String>>> codec = ConditionalOps.createConditionalCodec(Codec.STRING.fieldOf("value").codec());
        Path with = output.resolve("with.json");
        Path without = output.resolve("without.json");
        HolderLookup.Provider registries = new HolderLookup.Provider() {
        };
        // join makes the asynchronous write finish before the file is read back.
        DataProvider.saveStable(CachedOutput.NO_CACHE, registries, codec, Optional.of(new WithConditions<>(List.of(new TrueCondition()), "a")), with).join();
        // With no conditions, only the value is written, and the hook must add no Fabric key
        // either.
        DataProvider.saveStable(CachedOutput.NO_CACHE, registries, codec, Optional.of(new WithConditions<>(List.of(), "b")), without).join();
        // Compared as parsed JSON, so pretty-printing whitespace does not matter. JsonObject
        // equality is map equality, so key order does not matter either.
        JsonElement expected = JsonParser.parseString("{\"neoforge:conditions\":[{\"type\":\"neoforge:true\"}],\"value\":\"a\",\"fabric:load_conditions\":[{\"condition\":\"fabric:true\"}]}");
        assertEquals(expected, JsonParser.parseString(Files.readString(with)));
        assertEquals(JsonParser.parseString("{\"value\":\"b\"}"), JsonParser.parseString(Files.readString(without)));
    }
}
