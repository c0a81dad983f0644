package com.epicentric.portalbeans;

/**
 * Stand-in for the portal server's PortalPageContext, which can't be had here: the page that a
 * view is built for.
 */
public class PortalPageContext {
}
