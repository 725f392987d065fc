/*
 * Event class with no fields; only its type carries meaning.
 */
package com.example.common.bean;

public class RefreshInterfaceEvent {
}
