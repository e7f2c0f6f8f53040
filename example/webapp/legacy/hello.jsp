Hello from struts.xml
