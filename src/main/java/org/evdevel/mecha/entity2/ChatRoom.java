package org.evdevel.mecha.entity2;

/**
 * 聊天记录 (客户端), 与服务端的同一条记录
 */
public class ChatRoom extends org.evdevel.mecha.entity.ChatRoom {
}
