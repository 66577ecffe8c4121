package com.cytebex.smarthome.bean;

/** The input of a platform message, as MessageInput holds it. */
public class MessageCodeBean extends MessageInput {
}
