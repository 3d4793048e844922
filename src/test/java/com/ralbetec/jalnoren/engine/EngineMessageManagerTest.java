package com.ralbetec.jalnoren.engine;

import static org.junit.Assert.assertEquals;

import com.ralbetec.jalnoren.engine.template.CustomMessageManager;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages the game engine sends to the app through EngineMessageManager.sendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineMessageManagerTest {

    private final List<String> events = new ArrayList<>();

    private final GameStatusHandler statusHandler = new GameStatusHandler() {
        @Override public void engineStart() { events.add("engineStart"); }
        @Override public void gameLoaded() { events.add("gameLoaded"); }
        @Override public void gameStart() { events.add("gameStart"); }
        @Override public void gamePause() { events.add("gamePause"); }
        @Override public void gameCompleted() { events.add("gameCompleted"); }
        @Override public void gameExit() { events.add("gameExit"); }
        @Override public void gameDestroy() { events.add("gameDestroy"); }
        @Override public void gameError() { events.add("gameError"); }
        @Override public void cancelExit() { events.add("cancelExit"); }
        @Override public void packError() { events.add("packError"); }
    };

    @After
    public void tearDown() {
        EngineMessageManager.removeGameStatusHandler(statusHandler);
        EngineMessageManager.setProtocolHandler(null);
        EngineMessageManager.setCommonActionHandler(null);
        EngineMessageManager.removeCommonActionHandler("share");
        CustomMessageManager.getInstance().removeMessageHandler("score");
    }

    @Test
    public void engineMessagesReachTheirHandlers() {
        EngineMessageManager.addGameStatusHandler(statusHandler);
        EngineMessageManager.setProtocolHandler(url -> "routed:" + url);
        EngineMessageManager.setCommonActionHandler("share", (action, params, callbackName) -> action + "|" + params + "|" + callbackName);

        events.clear(); // an engine started by an earlier message greets the new handler
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "12");
        assertEquals("[gameCompleted]", events.toString());
        // "11" (completed, asking to leave) reports completion, then the exit; sent through the
        // manager it would also reach the app's own handler, which ends the app
        events.clear();
        statusHandler.gameStatus("11");
        assertEquals("[gameCompleted, gameExit]", events.toString());
        assertEquals("routed:jalnoren://app/open?{}", EngineMessageManager.sendMessage("openProtocol", "jalnoren://app/open?{}"));
        assertEquals("share|{\"a\":1}|onShare", EngineMessageManager.sendMessage("commonAction",
                "{\"action\":\"share\",\"params\":{\"a\":1},\"callbackName\":\"onShare\"}"));
    }

    @Test
    public void unhandledMessagesFallBackAndNeverAnswerNull() {
        EngineMessageManager.setProtocolHandler(null); // the app's start routes protocols
        // no protocol handler, no fallback action handler, no custom topic: empty answers
        assertEquals("", EngineMessageManager.sendMessage("openProtocol", "jalnoren://x"));
        assertEquals("", EngineMessageManager.sendMessage("commonAction", "{\"action\":\"unknown\"}"));
        assertEquals("", EngineMessageManager.sendMessage("score", "12"));
        assertEquals("", EngineMessageManager.sendMessage(null, "12"));

        // an action without its own handler, or JSON that does not parse, goes to the fallback
        EngineMessageManager.setCommonActionHandler((action, params, callbackName) -> "fallback:" + action);
        assertEquals("fallback:unknown", EngineMessageManager.sendMessage("commonAction", "{\"action\":\"unknown\"}"));
        assertEquals("fallback:null", EngineMessageManager.sendMessage("commonAction", "not json"));

        // any other key is a custom message for the topic's handler
        CustomMessageManager.getInstance().addMessageHandler("score", data -> "score=" + data);
        assertEquals("score=12", EngineMessageManager.sendMessage("score", "12"));
    }

    @Test
    public void aHandlerAddedAfterTheEngineStartedIsToldAtOnce() {
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "0");
        EngineMessageManager.addGameStatusHandler(statusHandler);
        assertEquals("[engineStart]", events.toString());
    }
}
