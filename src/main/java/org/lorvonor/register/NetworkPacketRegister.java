/*
 * Registers the client-to-server payloads of five soul items when payload handlers are being
 * registered. Each payload type is paired with its stream codec and with a handler that hands the
 * received payload and its context to the payload's own handle method.
 */
package org.lorvonor.register;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.lorvonor.item.lorvoNor.guardianPower.GiantSoul;
import org.lorvonor.item.lorvoNor.guardianPower.MoonLightSoul;
import org.lorvonor.item.lorvoNor.mythPower.MinotaurSoul;
import org.lorvonor.item.lorvoNor.mythPower.PuzzleRamSoul;
import org.lorvonor.item.lorvoNor.twilightPower.PhantomKnightSoul;

/**
 * 网络包注册类
 */
@EventBusSubscriber(modid = "lorvonor")
public class NetworkPacketRegister {
        @SubscribeEvent
        public static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
                // 设置协议版本号
                PayloadRegistrar registrar = event.registrar("1");

                // 注册网络数据包
                registrar.playToServer(
                        GiantSoul.Packet.TYPE,
                        GiantSoul.Packet.STREAM_CODEC,
                        (payload, context) -> payload.handle(context)
                );

                registrar.playToServer(
                        MoonLightSoul.Packet.TYPE,
                        MoonLightSoul.Packet.STREAM_CODEC,
                        (payload, context) -> payload.handle(context)
                );

                registrar.playToServer(
                        MinotaurSoul.Packet.TYPE,
                        MinotaurSoul.Packet.STREAM_CODEC,
                        (payload, context) -> payload.handle(context)
                );

                registrar.playToServer(
                        PuzzleRamSoul.Packet.TYPE,
                        PuzzleRamSoul.Packet.STREAM_CODEC,
                        (payload, context) -> payload.handle(context)
                );

                // A new payload needs another block like these, with its TYPE and STREAM_CODEC,
                // before a client can send it.
                registrar.playToServer(
                        PhantomKnightSoul.Packet.TYPE,
                        PhantomKnightSoul.Packet.STREAM_CODEC,
                        (payload, context) -> payload.handle(context)
                );
        }
}
