/*
 * Registers five client-to-server payload types with NeoForge when the payload registration event
 * fires, pairing each packet type id with its stream codec and a handler that hands the decoded
 * payload and its context to that packet's own handle method.
 */
package org.lorvonor.Network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.lorvonor.Item.GuardianPower.Soul.GiantSoul;
import org.lorvonor.Item.GuardianPower.Soul.MoonLightSoul;
import org.lorvonor.Item.MythPower.Soul.MinotaurSoul;
import org.lorvonor.Item.MythPower.Soul.PuzzleRamSoul;
import org.lorvonor.Item.TwilightPower.Soul.PhantomKnightSoul;

// 注意！这个注册类所在包随便放，但其必须承载 @EventBusSubscriber 注解，否则不会被注册进总线
@EventBusSubscriber(modid= "lorvonor")
public class PacketRegister {

    // 定义数据包注册事件
    @SubscribeEvent
    public static void registerPayloadHandlers(final RegisterPayloadHandlersEvent event)
    {
        // Every payload registered below through this registrar shares the version string "1".
        final PayloadRegistrar registrar = event.registrar("1");
        // 该自定义数据包用于在服务端进行操作
        registrar.playToServer(GiantSoul.Packet.TYPE, GiantSoul.Packet.STREAM_CODEC, (payload,context)->
            {
                // The lambda only delegates, so all server-side logic for the packet lives in its
                // handle method.
                payload.handle(context);
            }
        );
        // Each remaining soul packet follows the same type, codec and delegate pattern.
        registrar.playToServer(MoonLightSoul.Packet.TYPE,MoonLightSoul.Packet.STREAM_CODEC,(payload,context)->{
           payload.handle(context);
        });
        registrar.playToServer(MinotaurSoul.Packet.TYPE, MinotaurSoul.Packet.STREAM_CODEC,(payload, context)->{
            payload.handle(context);
        });
        registrar.playToServer(PuzzleRamSoul.Packet.TYPE, PuzzleRamSoul.Packet.STREAM_CODEC,(payload, context)->{
            payload.handle(context);
        });
        // A new soul packet needs its own call here.
        registrar.playToServer(PhantomKnightSoul.Packet.TYPE, PhantomKnightSoul.Packet.STREAM_CODEC,(payload,context)->{
            payload.handle(context);
        });
    }
}
